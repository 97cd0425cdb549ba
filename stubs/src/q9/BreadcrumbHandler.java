// Stand-in for firebase-crashlytics (served by no registry), in the package the app's code uses:
// the breadcrumb handler, which writes breadcrumbs through its core.
package q9;

public class BreadcrumbHandler {
    public final CrashlyticsCore core;

    public BreadcrumbHandler(CrashlyticsCore core) {
        this.core = core;
    }
}
