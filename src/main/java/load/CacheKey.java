package load;

import java.security.MessageDigest;

/**
 * A key of the image cache; writeTo adds its bytes to the digest that names its disk cache file.
 */
public interface CacheKey {
    void writeTo(MessageDigest digest);
}
