package j0;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): androidx.core's input content info on API 25+: the content URI, its description and link.
 */
public final class f_2 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
