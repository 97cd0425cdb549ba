package installations;

/**
 * A Firebase installation's registration state, stored by ordinal.
 */
public enum RegistrationState {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
