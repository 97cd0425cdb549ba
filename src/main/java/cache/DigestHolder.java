/*
 * Wraps a single MessageDigest; the field is final, so a holder never changes which digest it
 * carries.
 */
package cache;

import java.security.MessageDigest;

/**
 * A pooled message digest that hashes cache keys.
 */
public final class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
