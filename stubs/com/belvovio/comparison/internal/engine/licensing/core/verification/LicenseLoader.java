// Stand-in for the licence verification entry that engine.shared.system.license.LicenseLoader calls
// (internal.engine.licensing.core.verification.LicenseLoader), which stands nowhere in the tree.
// isLicensed runs the tree's own licence check (licensing2: signature, black list, product and
// dates) for the given product and tells whether the licence was accepted; its refusals reach the
// caller as they are thrown. applyLicense would apply the licence that the library embeds for a
// metered key; no such licence ships with this build, so it always refuses.
package com.belvovio.comparison.internal.engine.licensing.core.verification;

import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.licensing.ProductInfo;
import com.belvovio.comparison.internal.licensing2.License2;
import com.belvovio.comparison.internal.licensing2.LicenseStatus;
import com.belvovio.comparison.internal.licensing2.LicensingException;

public class LicenseLoader {

    public boolean isLicensed(Stream2 stream, ProductInfo productInfo) {
        ProductInfo.setCurrent(productInfo);
        try {
            // No black list path of its own: the check then reads the library's own resource.
            new com.belvovio.comparison.internal.licensing2.LicenseLoader().loadLicense(stream, null, null);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return License2.getLicenseType() == LicenseStatus.Licensed;
    }

    public void applyLicense(ProductInfo productInfo) {
        throw new LicensingException("No embedded licence ships with this build.");
    }
}
