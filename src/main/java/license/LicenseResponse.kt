/*
 * Data holder tree for the licence JSON. Every member is nullable with a null default, so a
 * payload missing any field still maps, and each reader must check each value.
 */
package license

/**
 * The SDK's licence as its JSON payload carries it (read with gson by LicenseManager, checked by LicenseValidator):
 * the members that they read, under their own names.
 */
class LicenseResponse(
    val issueDate: Long? = null,
    val expires: Double? = null,
    val applicationIds: List<String>? = null,
    val features: Features? = null,
    val details: Details? = null
) {
    /**
     * Each flag is a nullable Boolean, so an absent flag is null, which is distinct from false.
     */
    class Features(val mainFlag: Boolean? = null, val extraFlag: Boolean? = null, val optionalFlag: Boolean? = null)

    class Details(
        val client: Client? = null,
        val publicKey: String? = null,
        val code: String? = null,
        val token: String? = null,
        val enabled: Boolean? = null,
        val telemetry: Telemetry? = null
    )

    class Client(val id: String? = null, val token: String? = null)

    class Telemetry(val endpoint: String? = null)
}
