/*
 * Two lookups: getIds returns the known ids as an Integer list, and getResult returns a
 * ResultHandle for one int id.
 */
package sources;

import futures.ResultHandle;
import java.util.List;

/**
 * Gives results by id.
 */
public interface ResultSource {
    ResultHandle getResult(int id);

    List<Integer> getIds();
}
