// Stand-in for firebase-auth (served by no registry), under the R8 name the merged code uses:
// the call that is retried with a reCAPTCHA token (S), or with "NO_RECAPTCHA" when none was had.
package j9;

public interface RecaptchaRetry {
    Object S(String recaptchaToken);
}
