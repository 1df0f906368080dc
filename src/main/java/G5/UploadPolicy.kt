/*
 * Java sees one static field and one static isEnabled over the same flag, which starts false for
 * the whole process.
 */
package G5

/** Whether the analysis run uploads the media of its on-device analyses too (written from its call); nothing sets it. */
object UploadPolicy {
    @JvmField
    var enabled = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
