package app.pipeline

/**
 * Releases [resource] when cancelled. Variants other than 0 first clear the
 * reference held by the resource.
 */
class CancelHandler(
    private val resource: SharedResource,
    private val waiter: Waiter,
    private val variant: Int
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        when (variant) {
            0 -> resource.release(null)
            else -> {
                SharedResource.referenceUpdater.set(resource, null)
                resource.release(null)
            }
        }
    }
}
