/*
 * The value is resolved once, when the object initializes. Any reflection failure yields null, and
 * so does a value that is not an Int, because of the safe cast.
 */
package app.throwable

/**
 * The Android SDK level the code runs on, read by reflection so that it also loads off Android;
 * null where android.os.Build is missing.
 */
object BuildInfo {
    @JvmField
    val SDK_INT: Int? = try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
        null
    }
}
