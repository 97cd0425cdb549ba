// Stand-in for firebase-auth (served by no registry), in the package the app's code uses: the
// token refresher's logger (INSTANCE), whose debug writes a debug line.
package j9;

import android.util.Log;

public final class TokenRefresherLogger {
    public static final TokenRefresherLogger INSTANCE = new TokenRefresherLogger();

    public void debug(String message) {
        Log.d("TokenRefresher", message);
    }
}
