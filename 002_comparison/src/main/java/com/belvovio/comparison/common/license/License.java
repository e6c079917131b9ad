/*
 * Loads a license into one static LicenseManager that isValidLicense also queries, so a license
 * set through any License instance is held by the class and not by the instance. Stream input is
 * wrapped and disposed after loading. A null stream raises ArgumentNullException with a message
 * localized for the current thread's culture, or for en-US when that culture is unsupported. Path
 * input is used as given when rooted; otherwise it is combined with a directory derived from the
 * calling assembly.
 */
package com.belvovio.comparison.common.license;

import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.lib.platform.ms.system.ArgumentNullException;
import com.belvovio.comparison.internal.lib.platform.ms.system.Uri;
import com.belvovio.comparison.internal.lib.platform.ms.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.lib.platform.ms.system.io.RectangleValue;
import com.belvovio.comparison.internal.lib.platform.ms.system.io.SetFontHeaderOp;
import com.belvovio.comparison.internal.lib.platform.ms.system.io.Stream;
import com.belvovio.comparison.internal.lib.platform.ms.system.reflection.Assembly;
import com.belvovio.comparison.internal.lib.platform.ms.system.threading.ThreadInfo;
import com.belvovio.comparison.internal.licensing.manager.LicenseManager;
import com.belvovio.comparison.internal.utils.common.Public;
import com.belvovio.comparison.internal.utils.stream.ReadOnlyStream;

import java.io.InputStream;

/**
 * Represents licensing class used to manage licensing for comparison library.
 */
public class License {

    /**
     * Static and final, so every License instance and the static isValidLicense share the same
     * license state.
     */
    private static final LicenseManager licenseEngine = new LicenseManager();

    @Public
    public static boolean isValidLicense() {
        return licenseEngine.isValidLicense();
    }

    /**
     * Set license from a stream containing a license file
     *
     * @param stream The stream
     */
    @Public
    public void setLicense(InputStream stream) {
        applyLicense(Stream.fromJava(stream));
    }

    void applyLicense(Stream source) {

        // Null is rejected before wrapping, so the engine never receives a null source.
        if (source == null) {
            CultureInfo cultureInfo = ThreadInfo.getCurrentThread().getCurrentCulture();

            // Swapping in en-US lets the message lookup use a culture that SupportedLocales
            // accepts.
            if (!SupportedLocales.isCultureSupported(cultureInfo)) {
                ComparisonLogger.warn("current culture is not supported, set default culture");
                cultureInfo = new CultureInfo("en-US");
            }

            ComparisonLocalizationManager localization = new ComparisonLocalizationManager();
            throw new ArgumentNullException(localization.getLocalizedString("LICENSE.STREAM", cultureInfo));
        }

        // The wrapper is disposed in the finally block, so it is released whether loading succeeds
        // or throws.
        ReadOnlyStream stream = new ReadOnlyStream(source);
        try {
            // Each load gets a fresh ComparisonProductInfo describing the product the license must
            // match.
            licenseEngine.loadLicenseFromStream(stream, new ComparisonProductInfo());
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Set license from a full path or relative path to the calling assembly execution path
     *
     * @param licenseName the license file name or path
     */
    @Public
    public void setLicense(String licenseName) {
        // When RectangleValue.isPathRooted accepts the name, it goes to the engine without
        // resolution or an existence check.
        if (RectangleValue.isPathRooted(licenseName)) {
            licenseEngine.loadLicense(licenseName, new ComparisonProductInfo());
            return;
        }

        // A relative name is loaded only if the combined path exists; if no candidate exists, the
        // method returns without loading anything or throwing.
        String path = resolveLicensePath(licenseName, Assembly.getCallingAssembly());
        if (SetFontHeaderOp.exists(path)) {
            licenseEngine.loadLicense(path, new ComparisonProductInfo());
            return;
        }

        path = resolveLicensePath(licenseName, Assembly.getCallingAssembly());
        if (SetFontHeaderOp.exists(path)) {
            licenseEngine.loadLicense(path, new ComparisonProductInfo());
            return;
        }
    }

    private static String resolveLicensePath(String licenseName, Assembly assembly) {
        return RectangleValue.combine(getLicenseDirectory(assembly), licenseName);
    }

    private static String getLicenseDirectory(Assembly assembly) {
        // Builds a Uri from the assembly's full name, takes its local path and keeps its directory
        // part.
        return RectangleValue.getDirectoryName(new Uri(assembly.getFullName()).getLocalPath());
    }

}
