// Stand-in for the licensing helper (internal.licensing.LicenseHelper), which stands nowhere in the
// tree. The licence check uses only its class, to look up a black list resource by path.
package com.belvovio.comparison.internal.licensing;

public final class LicenseHelper {

    private LicenseHelper() {
    }
}
