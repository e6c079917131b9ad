/*
 * Meters library use under a metered license and checks plugin licensing. Loading the class sets
 * the evaluation licensee data and registers four listeners with image and hook registries. Those
 * listeners feed stream sizes and operation counts into meterStreamBytes and meterCount, which
 * report to MeteringService only when the low license flag bit is set. Byte metering is
 * incremental: each caller passes a one-element array holding the size already reported, and only
 * growth past that size is billed. requireSuitablePlugin separately rejects operations whose
 * format plugins the current license does not cover.
 */
package com.belvovio.comparison.internal.metering.license;

import com.belvovio.comparison.internal.shared.vendor.cad.MeterHooks;
import com.belvovio.comparison.internal.shared.vendor.cad.errors.ContextFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.imaging3.CountOperation;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.EvaluationLicense;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.imaging3.LicenseCodes;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.imaging3.LicenseState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.LongOperation;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.OutParamAction;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.imaging3.StreamOperation;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.licensing.LicenseManager;
import com.belvovio.comparison.internal.shared.vendor.cad.engine.licensing.MeteringService;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Class to work with metered licenses.
 */
public final class MeteredLicense {
    /**
     * Internal object synchronizer
     */
    public static final Object meterLock = new Object();

    /**
     * Guards only meterCount, so counting never waits on byte metering done under meterLock.
     */
    private static final Object countLock = new Object();

    /**
     * Set once under meterLock by registerListeners, so later calls skip registration.
     */
    private static boolean initialized = false;
    /**
     * Running totals, in metered units and in counts, of everything this class has reported to
     * MeteringService.
     */
    private static BigDecimal meteredBytes = BigDecimal.ZERO;
    private static BigDecimal meteredCount = BigDecimal.ZERO;

    /**
     * The four listeners differ only in the interface each registry expects. The two stream
     * listeners read the stream length, and longMeter receives the value directly; stream and long
     * values end in meterStreamBytes, and countMeter ends in meterCount.
     */
    private static final StreamOperation streamLengthMeter = new StreamOperation() {
        @Override
        public void apply(long[] lastLength, InputSource2 stream) {
            meterStreamLength(lastLength, stream);
        }
    };

    private static final OutParamAction streamSeekMeter = new OutParamAction() {
        @Override
        public void fill(long[] lastLength, InputSource2 stream) {
            meterStreamLength(lastLength, stream);
        }
    };

    private static final CountOperation countMeter = new CountOperation() {
        @Override
        public void accept(int count) {
            handleCount(count);
        }
    };

    private static final LongOperation longMeter = new LongOperation() {
        @Override
        public void apply(long[] lastValue, long value) {
            meterStreamBytes(lastValue, value);
        }
    };

    /**
     * Product family names whose license alone settles the check in allowsPlugins; they are
     * matched by exact string equality.
     */
    private static final List<String> knownProductNames;

    static {
        // Runs once at class load, before any listener can fire; the licensee name and code are
        // written to static fields of EvaluationLicense.
        EvaluationLicense.getInstance();
        EvaluationLicense.licenseeName = "Aspose.CAD for Java";
        EvaluationLicense.licenseCode = LicenseCodes.CAD_JAVA;

        registerListeners();

        knownProductNames = Arrays.asList("Aspose.Total Product Family", "Conholdate.Total Product Family", "Aspose.CAD for Java");
    }

    private MeteredLicense() {
    }

    public static int getLicenseFlags() {
        return LicenseState.getFlags();
    }

    public static void registerListeners() {
        synchronized (meterLock) {
            if (!initialized) {
                // Remove first so that each listener is registered only once.
                Image.cacheHandlerFactory.remove(streamLengthMeter);
                Image.streamHandlerFactory.remove(longMeter);
                MeterHooks.streamHook.remove(streamSeekMeter);
                MeterHooks.countHook.remove(countMeter);

                Image.cacheHandlerFactory.add(streamLengthMeter);
                Image.streamHandlerFactory.add(longMeter);
                MeterHooks.streamHook.add(streamSeekMeter);
                MeterHooks.countHook.add(countMeter);

                initialized = true;
            }
        }
    }

    private static void meterStreamLength(long[] lastLength, InputSource2 stream) {
        meterStreamBytes(lastLength, stream.getLength());
    }

    /**
     * Bills only growth. With lastLength[0] = 1,048,576 and length = 2,097,152, the delta of
     * 1,048,576 bytes becomes 4.0 units and lastLength[0] moves to 2,097,152; an equal or smaller
     * length adds nothing.
     */
    private static void meterStreamBytes(long[] lastLength, long length) {
        // Tests the lowest bit of the LicenseState flags; when it is clear, nothing is metered and
        // lastLength is left unchanged.
        if ((getLicenseFlags() & 1) != 0) {
            synchronized (meterLock) {
                if (length > lastLength[0]) {
                    final double units = toMeteredUnits(length - lastLength[0]);

                    // Throws before lastLength is updated, so the unbilled delta is billed on a
                    // later call once the service exists.
                    if (MeteringService.getInstance() == null)
                        throw new ContextFactory("Metered service is not ready for use");

                    MeteringService.getInstance().addConsumption(BigDecimal.valueOf(units));
                    meteredBytes = meteredBytes.add(BigDecimal.valueOf(units));
                    lastLength[0] = length;
                }
            }
        }
    }

    /**
     * Unlike byte metering, every call bills its full count with no baseline, so repeated calls
     * with the same count add up.
     */
    private static void meterCount(int count) {
        if ((getLicenseFlags() & 1) != 0) {
            synchronized (countLock) {
                if (MeteringService.getInstance() == null)
                    throw new ContextFactory("Metered service is not ready for use");
                MeteringService.getInstance().addCount(count);
                meteredCount = meteredCount.add(BigDecimal.valueOf(count));
            }
        }
    }

    /**
     * Tests the same low bit as the metering methods, but on the LicenseManager flags rather than
     * the LicenseState flags.
     */
    public static boolean isMeteredLicensed() {
        return (LicenseManager.getFlags() & 1) != 0;
    }

    /**
     * Four units per mebibyte: 262,144 bytes give 262,144 * 4.0 / 1,048,576 = 1.0, and the double
     * arithmetic keeps fractions.
     */
    public static double toMeteredUnits(long bytes) {
        return bytes * 4.0 / (1024 * 1024);
    }

    /**
     * Checks that the current license allows one of the plugins for the given
     * products and throws otherwise.
     *
     * @param formatProducts products that correspond to the plugins
     *                       for which the license is checked.
     */
    public static void requireSuitablePlugin(CadProduct[] formatProducts) {
        // Only metered licenses are checked; otherwise the method returns without looking at
        // formatProducts.
        if (isMeteredLicensed() && !allowsPlugins(formatProducts)) {
            throw new ContextFactory(StringUtils.concat(
                    "Your plugin is not suitable for performing this operation. ",
                    "We recommend purchasing a license for any of the listed plugins to perform this operation: ",
                    describePlugins(formatProducts)));
        }
    }

    /**
     * Joins quoted display names with commas, so names A and B give "A", "B". An empty array
     * yields the empty string.
     */
    private static String describePlugins(CadProduct[] formatProducts) {
        String result = StringUtils.EMPTY;
        for (CadProduct formatProduct : formatProducts) {
            String displayName = formatProduct.getDisplayName();
            result = StringUtils.concat(result, result.length() > 0
                    ? StringUtils.concat(", \"", displayName, "\"")
                    : StringUtils.concat("\"", displayName, "\""));
        }

        return result;
    }

    /**
     * A null name throws NullPointerException from compareTo.
     */
    private static boolean isKnownProduct(String productFamilyName) {
        for (String knownProductName : knownProductNames)
            if (productFamilyName.compareTo(knownProductName) == 0)
                return true;

        return false;
    }

    private static boolean allowsPlugins(CadProduct[] formatProducts) {
        // A known family name passes whenever the license is metered, which requireSuitablePlugin
        // has already confirmed before calling here.
        if (isKnownProduct(LicenseManager.getInstance().getProductName()))
            return isMeteredLicensed();
        CadProduct product = com.belvovio.comparison.internal.shared.vendor.cad.engine.plugins.PluginLicense.getCurrentProduct();
        // Undefined means there is no current plugin product, so the check fails whatever
        // formatProducts holds.
        if (product != CadProduct.Undefined) {
            for (CadProduct formatProduct : formatProducts)
                if (product == formatProduct)
                    return true;
        }
        return false;
    }

    /**
     * Package-private entry used by countMeter; it passes the count on unchanged to meterCount.
     */
    static void handleCount(int count) {
        meterCount(count);
    }
}
