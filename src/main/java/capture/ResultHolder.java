package capture;

import concurrent.PendingResult;

/**
 * Holds a pending result.
 */
public class ResultHolder {
    public PendingResult result;
}
