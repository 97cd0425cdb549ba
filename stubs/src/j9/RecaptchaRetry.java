// Stand-in for firebase-auth (served by no registry), in the package the app's code uses: the
// call that is retried with a reCAPTCHA token, or with "NO_RECAPTCHA" when none was had.
package j9;

public interface RecaptchaRetry {
    Object retryWithToken(String recaptchaToken);
}
