// Stand-in for firebase-crashlytics (served by no registry), in the package the app's code uses:
// BreadcrumbSource, which hands breadcrumbs to the handler registered with registerBreadcrumbHandler.
package o9;

import q9.BreadcrumbHandler;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
