package versions

/** A major.minor.patch version. */
class VersionTriple(@JvmField val major: Int, @JvmField val minor: Int, @JvmField val patch: Int)
