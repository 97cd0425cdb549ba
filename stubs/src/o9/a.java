// Stand-in for firebase-crashlytics (served by no registry), under the R8 name the merged code uses:
// BreadcrumbSource, which hands breadcrumbs to the handler registered with c.
package o9;

import q9.q_2;

public interface a {
    void c(q_2 handler);
}
