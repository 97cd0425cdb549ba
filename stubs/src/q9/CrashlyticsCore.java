// Stand-in for firebase-crashlytics (served by no registry), in the package the app's code uses:
// CrashlyticsCore: its start time and its controller.
package q9;

public class CrashlyticsCore {
    public long startTime = System.currentTimeMillis();
    public CrashlyticsController controller = new CrashlyticsController();
}
