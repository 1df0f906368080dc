/*
 * With one constant, valueOf accepts only FALLBACK and throws for any other name.
 */
package app.analysis

/** Why an analysis was asked for ([ProviderRequest]); the code names the fallback one. */
enum class ItemSource {
    FALLBACK
}
