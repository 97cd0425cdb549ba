// Stand-in for firebase-crashlytics (served by no registry), under the R8 name the merged code uses:
// the breadcrumb handler, which writes breadcrumbs through its core (a).
package q9;

public class q_2 {
    public final s_2 a;

    public q_2(s_2 core) {
        this.a = core;
    }
}
