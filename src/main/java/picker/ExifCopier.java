/*
 * Copies a fixed set of EXIF tags from one image's metadata to another's, then saves the target,
 * in a single static call.
 */
package picker;

import android.media.ExifInterface;
import java.io.IOException;

/**
 * Copies the EXIF attributes of an image to its scaled copy.
 */
public final class ExifCopier {
    private static final String[] TAGS = {
        ExifInterface.TAG_APERTURE_VALUE, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_DIGITIZED,
        ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH,
        ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_DATESTAMP,
        ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE,
        ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_PROCESSING_METHOD, ExifInterface.TAG_GPS_TIMESTAMP,
        ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_WHITE_BALANCE
    };

    private ExifCopier() {
    }

    public static void copy(ExifInterface from, ExifInterface to) throws IOException {
        for (String tag : TAGS) {
            String value = from.getAttribute(tag);
            // Tags the source lacks are skipped, so the target keeps its own value for them rather
            // than losing it.
            if (value != null) {
                to.setAttribute(tag, value);
            }
        }
        // Saving rewrites the target once, after all tags are set, and throws IOException if
        // writing fails.
        to.saveAttributes();
    }
}
