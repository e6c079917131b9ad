// Stand-in for the licence status of the licence check (licensing2.LicenseStatus), which stands
// nowhere in the tree: evaluation until a licence passes License2.checkLicense.
package com.belvovio.comparison.internal.licensing2;

public enum LicenseStatus {
    Evaluation,
    Licensed
}
