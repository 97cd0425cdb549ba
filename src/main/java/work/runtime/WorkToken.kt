package work.runtime

/** Identifies one run of a work spec. */
class WorkToken(@JvmField val workSpecId: String)
