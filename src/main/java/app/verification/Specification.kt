package app.verification

/** A value to be checked against a specification, what a failure does, and where it is logged. */
class Specification(
    @JvmField val value: Any,
    @JvmField val verificationMode: VerificationMode,
    @JvmField val logger: SpecificationLogger,
)
