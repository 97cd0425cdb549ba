// Stand-in for firebase-auth (served by no registry), in the package the app's code uses: the
// exception that reCAPTCHA is not enabled for the project.
package j9;

public class RecaptchaNotEnabledException extends Exception {
    public RecaptchaNotEnabledException(String message) {
        super(message);
    }
}
