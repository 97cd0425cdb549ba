package installations;

/**
 * A Firebase installation as persisted: its id, registration state, tokens and last error.
 */
public final class InstallationEntry {
    /** The value an unset int field holds. */
    public static final int SENTINEL = -1;

    public final String id;
    public final RegistrationState status;
    public final String authToken;
    public final String refreshToken;
    public final long tokenCreationTime;
    public final long expiresIn;
    public final String error;

    public InstallationEntry(String id, RegistrationState status, String authToken, String refreshToken,
            long tokenCreationTime, long expiresIn, String error) {
        this.id = id;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.tokenCreationTime = tokenCreationTime;
        this.expiresIn = expiresIn;
        this.error = error;
    }
}
