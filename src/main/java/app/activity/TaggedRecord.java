/*
 * getReferrer takes LocaleList.getAdjustedDefault(), whose first entry is the default locale, and
 * returns that locale's BCP 47 tag, such as en-US; an empty list gives null.
 */
package app.activity;

import android.os.LocaleList;

/**
 * Static helper that LaunchRequest.build reads: the language tag of the device's first preferred
 * locale, or null when no locale is set.
 */
public final class TaggedRecord {
    private TaggedRecord() {
    }

    public static String getReferrer() {
        LocaleList locales = LocaleList.getAdjustedDefault();
        return locales.isEmpty() ? null : locales.get(0).toLanguageTag();
    }
}
