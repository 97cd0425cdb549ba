// Stand-in for firebase-auth (served by no registry), under the R8 name the merged code uses:
// the token refresher's logger (e), whose c writes a debug line.
package j9;

import android.util.Log;

public final class h_2 {
    public static final h_2 e = new h_2();

    public void c(String message) {
        Log.d("TokenRefresher", message);
    }
}
