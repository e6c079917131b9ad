package com.belvovio.comparison.internal.http3;

import com.belvovio.comparison.internal.core.shared.toolkit.base.Defaults.Measure;

public class UsageApi {
    public void recordUsage(long pages) {
        UsageMeter.getInstance().recordCount(pages);
    }

    public void recordUsage(Measure filesize) {
        UsageMeter.getInstance().recordAmount(Measure.toBigDecimal(filesize));
    }

    /**
     * Returns whether usage metering is enabled.
     *
     * @return if usage metering is enabled
     */
    public static boolean isEnabled() {
        return LicenseVerifier.checkStatus() == 1;
    }
}
