package common

/**
 * Holds one value, which a user may replace; kind tells which user it serves (19: the SQLite
 * helper's reference to its wrapped database).
 */
class ConstantSupplier(@JvmField var value: Any?, @JvmField val kind: Int)
