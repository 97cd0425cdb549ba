// Stand-in for Firebase Auth's internal error helper (com.google.firebase:firebase-auth, served by no
// registry). zzb tells whether a failed call's exception asks for a reCAPTCHA retry.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzach {
    private zzach() {
    }

    /** Only Firebase Auth's own reCAPTCHA errors ask for a retry; without that library there are none. */
    public static boolean zzb(Exception exception) {
        return false;
    }
}
