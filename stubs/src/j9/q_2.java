// Stand-in for firebase-auth (served by no registry), under the R8 name the merged code uses:
// the exception that reCAPTCHA is not enabled for the project.
package j9;

public class q_2 extends Exception {
    public q_2(String message) {
        super(message);
    }
}
