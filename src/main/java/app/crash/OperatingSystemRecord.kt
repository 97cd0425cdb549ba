package app.crash

/** A crash report's operating system: platform, version, build version and whether it is jailbroken. */
data class OperatingSystemRecord(
    val platform: Int?,
    val version: String?,
    val buildVersion: String?,
    val jailbroken: Boolean?,
)
