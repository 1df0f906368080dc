/*
 * A checked IOException for container data that cannot be parsed. malformed is a factory that
 * takes the cause first and builds the same exception.
 */
package format;

import java.io.IOException;

/**
 * A malformed media container.
 */
public class ContainerParseException extends IOException {
    public ContainerParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ContainerParseException malformed(Throwable cause, String message) {
        return new ContainerParseException(message, cause);
    }
}
