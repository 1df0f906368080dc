package V1;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): androidx.core's input content info before API 25 (kind 13): the content URI, its description and link.
 */
public final class h_2 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public h_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
