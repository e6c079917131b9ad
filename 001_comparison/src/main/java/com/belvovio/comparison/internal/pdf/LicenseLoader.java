/*
 * Loads a license from a file path or an input stream with LicenseReader and keeps the resulting
 * LicenseData on the instance. Both paths also hand the same source to ComponentLicense, logging
 * and swallowing any error it raises. The module and HTML licenses are tried only when the local
 * switch is on. isLicensed reads a static flag that starts as false.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.PathResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.html.HtmlLicense;
import com.belvovio.comparison.internal.c.a.pd.internal.components.ComponentLicense;
import com.belvovio.comparison.internal.c.a.pd.internal.modules.ModuleLicense;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.PathResolutionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseLoader {
    private static final Logger logger = Log.getLogger(LicenseLoader.class.getName());

    static {
        // Messages from this logger are not passed to parent handlers, so they reach only handlers
        // added to it directly.
        logger.setUseParentHandlers(false);
    }

    void setLicenseData(LicenseData value) {
        this.license = value;
    }

    private LicenseData license;

    /**
     * Checks whether the application is licensed.
     *
     * @return True if licensed.
     */
    public static boolean isLicensed() {
        return licensed;
    }

    private static boolean licensed = false;

    public void setLicense(String licenseName)
            throws Exception {
        // The additional licenses are not loaded.
        boolean loadAdditionalLicenses = false;
        // Valid values are Professional and Enterprise.
        LicenseType edition = LicenseType.Professional;
        String strEdition = "";
        switch (edition) {
            case Professional: {
                strEdition = "Professional";
                break;
            }
            case Enterprise: {
                strEdition = "Enterprise";
                break;
            }
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        if (licenseName == null) {
            // A null name is rejected before any path or file work.
            throw new NullPointerException("licenseName");
        }

        String originalName = licenseName;
        try {
            // The name is resolved to a full path; if either resolution exception is thrown, it is
            // logged and the name as given is used.
            String fullPath = PathResolver.getFullPath(licenseName);
            originalName = fullPath;
        } catch (PathResolutionException ex1) {
            logger.log(Level.INFO, "Exception occur.", ex1);
        } catch (ArgumentException2 ex2) {
            logger.log(Level.INFO, "Exception occur.", ex2);
        }

        LicenseReader licenseLoader = new LicenseReader();
        // Exceptions from loadFile are not caught, so a bad license file ends the method before
        // any data is stored.
        licenseLoader.loadFile(originalName);

        if (loadAdditionalLicenses) {
            try {
                new ModuleLicense().setLicense(originalName);
            } catch (Exception e) {
                logger.log(Level.INFO, "Exception occur.", e);
            }

            try {
                new HtmlLicense().setLicenseFile(originalName);
            } catch (Exception e) {
                logger.log(Level.INFO, "Exception occur.", e);
            }
        }

        try {
            // Errors from the component license are logged at INFO and ignored; the license data
            // is still stored.
            new ComponentLicense().setLicenseFile(originalName);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur.", e);
        }

        // Stored last, so the current data is replaced only after the reader loaded successfully.
        setLicenseData(licenseLoader.getLicenseData());
    }

    public void setLicense(InputStream stream)
            throws Exception {
        // The additional licenses are not loaded.
        boolean loadAdditionalLicenses = false;
        // Valid values are Professional and Enterprise.
        LicenseType edition = LicenseType.Professional;
        String strEdition = "";
        switch (edition) {
            case Professional: {
                strEdition = "Professional";
                break;
            }
            case Enterprise: {
                strEdition = "Enterprise";
                break;
            }
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        if (stream == null) {
            throw new NullPointerException("stream");
        }

        // The stream is read once into a buffer sized by available(); if read returns fewer bytes,
        // a NullPointerException is thrown, as with 100 available and 60 read.
        byte[] buf = new byte[stream.available()];
        int readBytes = stream.read(buf);
        if (readBytes < buf.length) {
            throw new NullPointerException("Licence stream can't be read properly.");
        }

        // Buffering lets each consumer read the same bytes from the start.
        ByteArrayInputStream input = new ByteArrayInputStream(buf);
        LicenseReader licenseLoader = new LicenseReader();
        licenseLoader.loadStream(input);

        if (loadAdditionalLicenses) {
            try {
                input.reset();
                new ModuleLicense().setLicense(input);
            } catch (Exception e) {
                logger.log(Level.INFO, "Exception occur.", e);
            }

            try {
                input.reset();
                new HtmlLicense().setLicenseStream(input);
            } catch (Exception e) {
                logger.log(Level.INFO, "Exception occur.", e);
            }
        }

        try {
            // With no mark set, reset returns the ByteArrayInputStream to position 0 after the
            // reader consumed it.
            input.reset();
            new ComponentLicense().setLicenseStream(input);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur.", e);
        }

        setLicenseData(licenseLoader.getLicenseData());
    }
}
