/*
 * findConstructor declares plain Exception, so callers must catch broadly, not only
 * ClassNotFoundException.
 */
package app.extension;

import java.lang.reflect.Constructor;

/**
 * Finds the constructor of an optional renderer extension; ClassNotFoundException when it is not there.
 */
public interface ExtensionLoader {
    Constructor<?> findConstructor() throws Exception;
}
