package sources

/** Where the licence manager reads a licence from (written from its calls); it reads the file ones first. */
sealed class LicenseSource

/** A licence file at [path]. */
class FileLicenseSource(val path: String) : LicenseSource()
