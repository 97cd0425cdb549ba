package app.refs

/** Holds one value, which its user may replace. */
class ConstantSupplier(@JvmField var value: Any?)
