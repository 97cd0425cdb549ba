package app.crash

/** A crash report's loaded binary image: base address, size, name and optional uuid. */
data class BinaryImageRecord(val baseAddress: Long?, val size: Long?, val name: String?, val uuid: String?)
