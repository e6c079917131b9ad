/*
 * Decides whether a root object is restricted, and records input sizes in the current UsageLedger.
 * The restriction check combines three things: the process-wide LicenseState level, the UsageGate
 * depth, and any level encoded in the object's topmost Drawing through EvaluationWatermark. Sizes
 * are recorded only while UsageGate.depth() is nonzero; at depth zero they are dropped.
 */
package com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation;

import com.belvovio.comparison.internal.embedded.vendor.imaging.core.imaging3.LicenseLevel;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.imaging3.LicenseState;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.metering.UsageGate;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.metering.UsageLedger;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.math.BigDecimal;

public class EvaluationMeter {
    /**
     * Single eagerly created instance; the private constructor keeps it the only one.
     */
    private static final EvaluationMeter instance = new EvaluationMeter();

    private EvaluationMeter() {
    }

    public static EvaluationMeter getInstance() {
        return instance;
    }

    /**
     * With a null root, only the Evaluation level at gate depth zero restricts. Otherwise a
     * payload level of 1 always restricts, level 0 restricts when not Licensed at depth zero, and
     * any other payload level never restricts.
     */
    public boolean isRestricted(Object root) {
        if (root == null) {
            return LicenseState.currentLevel() == LicenseLevel.Evaluation
                    && UsageGate.depth() == 0;
        }

        int lic = EvaluationWatermark.licenseLevel(root);

        return (lic == 0 && LicenseState.currentLevel() != LicenseLevel.Licensed
                && UsageGate.depth() == 0) || lic == 1;
    }

    public double megabytesOf(InputSource2 inputSource) {
        return recordUsage(toMegabytes(inputSource));
    }

    /**
     * At gate depth zero this returns 0.0 and records nothing, so callers see zero usage rather
     * than the real size.
     */
    public double recordUsage(double megabytes) {
        if (UsageGate.depth() == 0) {
            return 0.0D;
        }

        UsageLedger.current().record(BigDecimal.valueOf(megabytes));
        return megabytes;
    }

    public final void recordBytes(long bytes) {
        if (UsageGate.depth() == 0) {
            return;
        }

        UsageLedger.current().addBytes(bytes);
    }

    /**
     * Divides the byte length by 1048576, so a 5,242,880-byte source gives 5.0.
     */
    public static double toMegabytes(InputSource2 inputSource) {
        long contentLength = inputSource.getLength();
        return (double) contentLength / (1024.0D * 1024.0D);
    }
}
