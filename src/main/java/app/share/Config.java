/*
 * Implemented by ShareSheet; shareFiles takes untyped lists, and ShareSheet casts each element to
 * String.
 */
package app.share;

import java.util.List;

/**
 * Shares text or files through the platform's share sheet.
 */
public interface Config {
    void share(String text, String subject);

    void shareFiles(List<?> paths, List<?> mimeTypes, String text, String subject);
}
