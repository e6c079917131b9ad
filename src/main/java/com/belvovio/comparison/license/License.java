package com.belvovio.comparison.license;

import com.belvovio.comparison.ComparisonProduct;
import com.belvovio.comparison.UrlStreamOpener;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.DocumentNotFoundException;
import com.belvovio.comparison.internal.c.a.a.a.bj;
import com.belvovio.comparison.internal.engine.shared.system.license.LicenseLoader;
import com.belvovio.comparison.internal.core.licensing.client.apply.metered.usage.MeteredState;
import com.belvovio.comparison.internal.core.platform.system.runtime.ResourceLocator;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.io.Path2;
import com.belvovio.comparison.internal.reflection.metadata.MsRuntimeAssembly;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Sets the license for the library.
 */
public class License {

    /**
     * One loader is shared by every License instance, so a license set through any instance
     * applies to the whole process.
     */
    private static final LicenseLoader licenseManager = new LicenseLoader();

    /**
     * Returns <code>true</code> if the license was set successfully.
     *
     * @return <code>true</code> if the license was set successfully; otherwise, <code>false</code>.
     */
    public static boolean isValidLicense() {
        return licenseManager.isValidLicense();
    }

    /**
     * A value indicating whether the metered key is set.
     *
     * @return The metered key is set.
     */
    public static boolean isMetered() {
        // Any status other than zero counts as metered. Activation in Metered.setMeteredKey needs
        // the status to be exactly 1.
        return MeteredState.getStatus() != 0;
    }

    /**
     * Joins localBase onto the directory that holds the given assembly's local path.
     */
    private static String lookupResourceString(String localBase, MsRuntimeAssembly assembly) {
        return Path2.combine(getLocalResourcePath(assembly), localBase);
    }

    private static String getLocalResourcePath(MsRuntimeAssembly assembly) {
        return Path2.getDirectoryName(new ResourceLocator(assembly.getFullName()).getLocalPath());
    }

    /**
     * Sets the license from a readable stream.
     *
     * @param licenseStream License stream.
     */
    public final void setLicense(InputStream licenseStream) {
        // A null stream is not rejected here. It goes to the loader with no product attached.
        if (licenseStream == null) {
            licenseManager.setLicenseFromStream((ReadOnlyStream) null, null);
        } else {
            // The caller's stream is closed once loading ends, whether it succeeds or throws, so
            // it cannot be read again afterwards.
            try (ReadOnlyStream localLicenseStream = new ReadOnlyStream(licenseStream)) {
                licenseManager.setLicenseFromStream(localLicenseStream, new ComparisonProduct());
            } finally {
                CollectionUtils.closeQuietly(licenseStream);
            }
        }
    }

    /**
     * Package-private so that Metered can call it after authentication. Any failure is logged and
     * rethrown wrapped in ComparisonException.
     */
    final void activateLicense() {
        try {
            licenseManager.setLicense(new ComparisonProduct());
        } catch (Exception e) {
            ComparisonLogger.error(e, "e046f518e143");
            throw new ComparisonException(e);
        }
    }

    /**
     * Sets the license from a filesystem file.
     *
     * @param licensePath Full path to the license.
     */
    public final void setLicense(Path licensePath) {
        if (licensePath == null) {
            throw new IllegalArgumentException("licensePath");
        }
        // The path is resolved against the working directory before the string overload does the
        // lookup.
        setLicense(licensePath.toAbsolutePath().toString());
    }

    /**
     * Sets the license from a filesystem file.
     *
     * @param licensePath Full path to the license or its relative part or external URL.
     */
    public final void setLicense(String licensePath) {
        // Lookup order is the path as given, then the same path under the library's own directory,
        // then an http or https URL. Anything else throws DocumentNotFoundException, and any
        // IOException, including a malformed URL, is rethrown as ComparisonException.
        try {
            if (StringUtil.isNullOrEmpty(licensePath))
                throw new IllegalArgumentException("Empty licensePath name is not legal.");

            Path value = Paths.get(licensePath);

            if (Files.exists(value))
                licenseManager.setLicenseFromPath(licensePath, new ComparisonProduct());
            else {
                // Try the path relative to the library's own location
                String extendedPath = lookupResourceString(licensePath, MsRuntimeAssembly.getInstance());

                if (Files.exists(Paths.get(extendedPath)))
                    licenseManager.setLicenseFromPath(extendedPath, new ComparisonProduct());
                else if (licensePath.startsWith("http://") || licensePath.startsWith("https://"))
                    loadLicenseFromUrl(new URL(licensePath));
                else
                    throw new DocumentNotFoundException("Could not find file '" + licensePath + "'");
            }
        } catch (IOException e) {
            ComparisonLogger.error(e, "bc30aeb9a38f");
            throw new ComparisonException(e);
        }
    }

    /**
     * Download failures are only logged as a warning, so the calling setLicense returns normally
     * even though no license was applied.
     */
    private void loadLicenseFromUrl(URL url) {
        // bj.of(5.0) bounds the request so that an unreachable host cannot block
        // setLicense indefinitely.
        bj timeout = bj.of(5.0);

        try (UrlStreamOpener client = new UrlStreamOpener(timeout)) {
            try (InputStream licenseStream = client.openStream(url)) {
                // This stream overload closes the download stream too, so the inner
                // try-with-resources closes it a second time.
                setLicense(licenseStream);
            }
        } catch (IOException exception) {
            ComparisonLogger.warning("fce6e59a8d46 - {}", exception);
        }
    }
}
