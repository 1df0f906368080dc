/*
 * Holds one check outcome as seven read-only fields and gives it value semantics, so two results
 * are equal and hash alike only when all seven fields match.
 */
package app.liveness

import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.core.model.MediaStatus

/**
 * Результат проверки.
 * @param [type] тип события
 * @param [name] имя
 * @param [value] значение результата
 * @param [label] метка результата
 * @param [source] источник
 * @param [status] статус
 * @param [message] сообщение
 */
public class DetectionResult(
    public val type: ResultType,
    public val name: String?,
    public val value: String?,
    public val label: String?,
    public val source: String?,
    public val status: MediaStatus?,
    public val message: String?,
) {

    /**
     * Checks fields in declaration order and stops at the first mismatch; two nulls in the same
     * field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetectionResult) return false

        if (type != other.type) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (label != other.label) return false
        if (source != other.source) return false
        if (status != other.status) return false
        return message == other.message
    }

    /**
     * Folds fields in the same order as equals, multiplying by 31 and adding 0 for a null; with
     * every nullable field null, the result is the type's hash times 31 to the sixth power.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    /**
     * Each field follows its own StringDecryptor.decrypt label in declaration order, and null
     * fields print as null.
     */
    override fun toString(): String {
        return StringDecryptor.decrypt("}spu") + type +
            StringDecryptor.decrypt("}sq|") + name +
            StringDecryptor.decrypt("}sq}") + value +
            StringDecryptor.decrypt("}sq~") + label +
            StringDecryptor.decrypt("}sq\u007f") + source +
            StringDecryptor.decrypt("}sqx") + status +
            StringDecryptor.decrypt("}sqy") + message + StringDecryptor.decrypt("~{r")
    }
}
