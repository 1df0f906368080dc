/*
 * Carries the settings of one liveness check session and turns them into a key-value map, keeping
 * only the settings that were given. toMap changes the mode and facing enum constants into strings
 * and passes the other values through unchanged. equals, hashCode and toString treat all eight
 * fields as the object's value.
 */
package app.liveness

import app.security.StringDecryptor

/**
 * Параметры сессии для проверки live-объекта.
 *
 * @param [sessionId] идентификатор сессии
 * @param [token] токен сессии
 * @param [mode] режим работы, @see [Resolution]
 * @param [timeout] время на проверку
 * @param [locale] язык интерфейса
 * @param [facing] сторона камеры для проверки
 * @param [quality] качество
 * @param [debug] подключение отладочной информации
 */
public class SessionOptions(
    public val sessionId: String?,
    public val token: String?,
    public val mode: Resolution?,
    public val timeout: Int?,
    public val locale: String?,
    public val facing: CameraFacing?,
    public val quality: Float?,
    public val debug: Boolean,
) {

    /**
     * Builds every pair in declaration order, then copies into a new LinkedHashMap only the pairs
     * with a non-null value, so order is kept and unset options disappear. Because debug is a
     * non-null Boolean, it is always present. For example, with only sessionId set and debug
     * false, the map holds two entries: the session id key and the debug key.
     */
    internal fun toMap(): LinkedHashMap<String, Any?> {
        val strings = mapOf(
            StringDecryptor.decrypt("}srt") to sessionId,
            StringDecryptor.decrypt("xsp") to token,
            StringDecryptor.decrypt("}ss~") to when (mode) {
                Resolution.SPEED -> StringDecryptor.decrypt("}xt\u007f")
                Resolution.BEST -> StringDecryptor.decrypt("}ss}")
                Resolution.LOCAL -> StringDecryptor.decrypt("}ss|")
                Resolution.REMOTE -> StringDecryptor.decrypt("}sru")
                // An unset mode becomes null here, so the filter below drops its key entirely.
                null -> null
            },
            StringDecryptor.decrypt("}ss\u007f") to timeout,
            StringDecryptor.decrypt("}ssx") to locale,
            StringDecryptor.decrypt("}sst") to when (facing) {
                CameraFacing.FRONT -> StringDecryptor.decrypt("}ss{")
                CameraFacing.BACK -> StringDecryptor.decrypt("}ssz")
                CameraFacing.EXTERNAL -> StringDecryptor.decrypt("}ssy")
                // An unset facing is dropped in the same way.
                null -> null
            },
            StringDecryptor.decrypt("}ssu") to quality,
            StringDecryptor.decrypt("}sp|") to debug,
        )
        // только заданные параметры
        return strings.filterNotTo(LinkedHashMap()) { it.value == null }
    }

    /**
     * Compares all eight fields, including debug, so two option sets that differ only in debug are
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionOptions) return false

        if (sessionId != other.sessionId) return false
        if (token != other.token) return false
        if (mode != other.mode) return false
        if (timeout != other.timeout) return false
        if (locale != other.locale) return false
        if (facing != other.facing) return false
        if (quality != other.quality) return false
        return debug == other.debug
    }

    /**
     * Combines fields in the same order as equals, multiplying by 31 and adding 0 for a null. When
     * every nullable field is null, the result is just debug's hash: 1237 for false and 1231 for
     * true.
     */
    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (mode?.hashCode() ?: 0)
        result = 31 * result + (timeout?.hashCode() ?: 0)
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + (facing?.hashCode() ?: 0)
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + debug.hashCode()
        return result
    }

    /**
     * Prints every field, including unset ones as null, unlike toMap, which leaves them out.
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("}sp}") + sessionId +
            StringDecryptor.decrypt("}sp~") + token +
            StringDecryptor.decrypt("}sp\u007f") + mode +
            StringDecryptor.decrypt("}spx") + timeout +
            StringDecryptor.decrypt("}spy") + locale +
            StringDecryptor.decrypt("}spz") + facing +
            StringDecryptor.decrypt("}sp{") + quality +
            StringDecryptor.decrypt("}spt") + debug +
            StringDecryptor.decrypt("~{r")
    }
}
