/*
 * Public mutable fields with one required value: status must be non-null. setStatus enforces this,
 * and build checks it again in case the field was assigned directly.
 */
package app.ui.listeners;

import installations.InstallationEntry;
import installations.RegistrationState;

/**
 * Builds a persisted Firebase installation entry field by field.
 */
public final class InstallationBuilder {
    public String id;
    public RegistrationState status;
    public String authToken;
    public String refreshToken;
    /**
     * The numeric fields stay 0 when they are never set.
     */
    public long tokenCreationTime;
    public long expiresIn;
    public String error;

    public void setStatus(RegistrationState status) {
        if (status == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.status = status;
    }

    public InstallationEntry build() {
        // Assigning status directly skips the null check in setStatus, so it is checked again
        // here.
        if (status == null) {
            throw new IllegalStateException("Missing required properties: registrationStatus");
        }
        return new InstallationEntry(id, status, authToken, refreshToken, tokenCreationTime, expiresIn, error);
    }
}
