/*
 * Loads a license into one static LicenseEngine shared by every License instance, from a stream, a
 * file path, a path under the current resource location, or an http/https URL. setLicense(Path)
 * makes the path absolute and delegates to setLicense(String). That method tries the file as
 * given, then under the resource location's local directory, then as a URL whose response goes to
 * setLicense(InputStream). I/O failures on the path route are logged and rethrown as
 * ComparisonException, while URL failures are only logged.
 */
package com.belvovio.comparison.license;

import com.belvovio.comparison.ProductInfo;
import com.belvovio.comparison.UrlStreamOpener;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.common.exceptions.GenericComparisonException;
import com.belvovio.comparison.internal.core.platform.runtime.system.FilePath;
import com.belvovio.comparison.internal.core.platform.runtime.system.FormatConstants;
import com.belvovio.comparison.internal.core.platform.runtime.system.RequestTimeout;
import com.belvovio.comparison.internal.core.platform.runtime.system.io.PathUtils;
import com.belvovio.comparison.internal.core.platform.runtime.system.reflection.ResourceLocation;
import com.belvovio.comparison.internal.core.common.licensing.engine.LicenseEngine;
import com.belvovio.comparison.internal.core.services.cloud.metered.api.client.MeteredApi;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.streams.StreamUtils;
import com.belvovio.comparison.utils.parsing.license.LicenseReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * API for setting license from a stream and path.
 */
public class License {
    /**
     * Static, so a license loaded through any instance is what isValidLicense reports for all
     * callers.
     */
    private static final LicenseEngine engine = new LicenseEngine();

    /**
     * Check if the license is valid.
     *
     * @return true when the license is valid
     */
    public static boolean isValidLicense() {
        return engine.isValidLicense();
    }

    /**
     * Checks whether the metered status is set.
     *
     * @return true when the metered status is non-zero
     */
    public static boolean isMetered() {
        // Any non-zero status, positive or negative, counts as metered.
        return MeteredApi.getStatus() != 0;
    }

    /**
     * Joins the normalized local directory of resourceLocation with the given relative path.
     */
    private static String getResourcePath(String resourcePath, ResourceLocation resourceLocation) {
        String basePath = toLocalPath(resourceLocation);
        return PathUtils.combine(basePath, resourcePath);
    }

    private static String toLocalPath(ResourceLocation resourceLocation) {
        return PathUtils.normalize(new FilePath(resourceLocation.getFullName()).getLocalPath());
    }

    /**
     * Set the license to this component using a stream.
     *
     * @param licenseStream The stream containing a valid license.
     */
    public final void setLicense(InputStream licenseStream) {
        // A null stream is not rejected here; the engine is handed a null reader and null product
        // info.
        if (licenseStream == null) {
            engine.load((LicenseReader) null, null);
        } else {
            try {
                // The reader closes first via try-with-resources, then the finally block closes
                // the original stream quietly, so the stream is released even when the reader
                // constructor or load throws.
                try (LicenseReader reader = new LicenseReader(licenseStream)) {
                    engine.load(reader, new ProductInfo());
                }
            } finally {
                StreamUtils.closeQuietly(licenseStream);
            }
        }
    }

    /**
     * Package-private; Metered.setMeteredKey calls it after the keys authenticate. Any exception
     * from the engine is logged and wrapped in ComparisonException.
     */
    final void loadEmbeddedLicense() {
        try {
            engine.load(new ProductInfo());
        } catch (Exception e) {
            ComparisonLogger.error(e, "e046f518e143");
            throw new ComparisonException(e);
        }
    }

    /**
     * Set the license to this component using a path.
     *
     * @param licensePath A file name with complete path.
     */
    public final void setLicense(Path licensePath) {
        if (licensePath == null) {
            throw new IllegalArgumentException("licensePath");
        }

        // A relative Path is resolved against the working directory here, so setLicense(String)
        // receives an absolute string.
        setLicense(licensePath.toAbsolutePath().toString());
    }

    /**
     * Set the license to this component using a path.
     *
     * @param licensePath A file name with complete path.
     */
    public final void setLicense(String licensePath) {
        try {
            // IllegalArgumentException is not an IOException, so it escapes the catch below
            // unwrapped.
            if (FormatConstants.isNullOrEmpty(licensePath)) {
                throw new IllegalArgumentException("Empty licensePath name is not legal.");
            }
            if (Files.exists(Paths.get(licensePath))) {
                engine.load(licensePath, new ProductInfo());
                return;
            }

            // Second attempt: a name like "lic.xml" that is absent from the working directory is
            // looked up under the current resource location's directory.
            String path = getResourcePath(licensePath, ResourceLocation.current());
            if (Files.exists(Paths.get(path))) {
                engine.load(path, new ProductInfo());
            } else if (licensePath.startsWith("http://") || licensePath.startsWith("https://")) {
                setLicenseFromUrl(new URL(licensePath));
            } else {
                throw new GenericComparisonException("Could not find file '" + licensePath + "'");
            }
        } catch (IOException e) {
            ComparisonLogger.error(e, "bc30aeb9a38f");
            throw new ComparisonException(e);
        }
    }

    private void setLicenseFromUrl(URL url) {
        RequestTimeout timeout = RequestTimeout.ofSeconds(5.0);
        try (UrlStreamOpener urlStreamOpener = new UrlStreamOpener(timeout)) {
            try (InputStream responseStream = urlStreamOpener.openStream(url)) {
                setLicense(responseStream);
            }
        } catch (IOException ex) {
            // Failures are only logged, so setLicense(String) returns normally with no license
            // loaded; callers must check isValidLicense.
            ComparisonLogger.warning("fce6e59a8d46 - {}", ex);
        }
    }
}
