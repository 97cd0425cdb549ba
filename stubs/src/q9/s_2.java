// Stand-in for firebase-crashlytics (served by no registry), under the R8 name the merged code uses:
// CrashlyticsCore: its start time (d) and its controller (g).
package q9;

public class s_2 {
    public long d = System.currentTimeMillis();
    public p_2 g = new p_2();
}
