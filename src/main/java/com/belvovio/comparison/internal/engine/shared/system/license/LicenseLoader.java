package com.belvovio.comparison.internal.engine.shared.system.license;

import com.belvovio.comparison.errors.BaseComparisonException;
import com.belvovio.comparison.internal.licensing.ProductInfo;
import com.belvovio.comparison.logging.LoggerFacade;
import com.belvovio.comparison.utils.common.CollectionUtils;
import com.belvovio.comparison.utils.streams.ReadOnlyStream;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Loads license file and determines if valid.
 */
@Deprecated
public class LicenseLoader {
    /**
     * Static, so path-based loads are serialised across all instances. Calling
     * setLicenseFromStream directly takes no lock.
     */
    private static final Object LOCK = new Object();
    private boolean valid;

    /**
     * Gets a value indicating if currently loaded license is valid or not.
     *
     * @return Whether product is licensed.
     */
    public boolean isValidLicense() {
        return valid;
    }

    private void setValid(boolean value) {
        valid = value;
    }

    /**
     * Sets license file from path specified. A null path is handled like an
     * empty license. If the file doesn't exist or is not readable, an
     * exception is thrown.
     *
     * @param licensePath
     *            The path to file.
     * @param productInfo
     *            Product which will be used for license memorize
     */
    public void setLicenseFromPath(String licensePath, ProductInfo productInfo) {
        synchronized (LOCK) {
            if (licensePath == null) {
                // A null path reaches the stream method, which marks the license invalid without
                // validating.
                setLicenseFromStream((ReadOnlyStream) null, productInfo);
            } else {
                ReadOnlyStream stream = readLicenseFile(licensePath);
                try {
                    setLicenseFromStream(stream, productInfo);
                } finally {
                    // The in-memory copy is disposed even when validation throws.
                    stream.dispose();
                }
            }
        }
    }

    /**
     * Sets license file from stream provided.
     *
     * @param licenseStream
     *            The license file stream.
     */
    public void setLicenseFromStream(ReadOnlyStream licenseStream, ProductInfo productInfo) {
        com.belvovio.comparison.internal.engine.licensing.core.verification.LicenseLoader internalLoader =
                new com.belvovio.comparison.internal.engine.licensing.core.verification.LicenseLoader();
        try {
            if (licenseStream != null) {
                // Rewinds so that a stream read earlier is validated from its start.
                licenseStream.setPosition(0L);
            }

            // No stream means unlicensed, and no validation is attempted.
            setValid(licenseStream != null && internalLoader.isLicensed(licenseStream, productInfo));
        } catch (RuntimeException ex) {
            LoggerFacade.error(ex, "2b6da9c789c4 - Can't set license");
            // The flag is cleared before rethrowing, so an earlier valid license does not outlive
            // a failed load.
            setValid(false);
            throw ex;
        }
    }

    /**
     * Applies the license for the given product.
     */
    public void setLicense(ProductInfo productInfo) throws Exception {
        com.belvovio.comparison.internal.engine.licensing.core.verification.LicenseLoader internalLoader =
                new com.belvovio.comparison.internal.engine.licensing.core.verification.LicenseLoader();
        internalLoader.applyLicense(productInfo);
        // Set only when applyLicense returns without throwing.
        setValid(true);
    }

    private ReadOnlyStream readLicenseFile(String licensePath) {
        InputStream stream = null;
        try {
            stream = new FileInputStream(licensePath);
            // The whole file is read in one call, and a read shorter than the reported size is
            // treated as an error.
            int size = stream.available();
            byte[] content = new byte[size];
            if (stream.read(content, 0, content.length) != size) {
                throw new IllegalStateException("816968029053");
            }

            return new ReadOnlyStream(content);
        } catch (Exception ex) {
            LoggerFacade.error(ex, "99331eefed13 - Can't read license");
            // Any failure is logged and wrapped. The file stream is still closed below.
            throw new BaseComparisonException(ex);
        } finally {
            CollectionUtils.closeQuietly(stream);
        }
    }
}
