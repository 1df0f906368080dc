/*
 * Nests a fonts object inside an owner so callers reach it as owner.fonts; every field is set
 * once, in a constructor.
 */
package app.messaging

/** Holds the owner whose default font manager TaskRunner kind 24 prefetches (written from that call). */
class PrefetchHolder(@JvmField val owner: Owner) {
    class Owner(@JvmField val fonts: Fonts)

    /** What prefetching the default font manager does is not in the first commit. */
    class Fonts {
        fun prefetchDefaultFontManager(): Unit =
            throw UnsupportedOperationException("prefetchDefaultFontManager: not in the first commit")
    }
}
