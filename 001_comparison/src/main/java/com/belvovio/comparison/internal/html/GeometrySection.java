/*
 * Loads license data: setLicense copies the whole stream into memory and hands that copy to a
 * LicenseReader. isLicensed reports a static flag shared by all instances.
 */
package com.belvovio.comparison.internal.html;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Logger;

public class GeometrySection {
    private static final Logger LOGGER;
    @Deprecated
    private boolean legacyFlag = false;
    private static boolean licensed;

    static {
        LOGGER = Logger.getLogger(GeometrySection.class.getName());
        // Logger records are not passed to parent handlers, so nothing logged here reaches the
        // root handlers unless handlers are attached to this logger.
        LOGGER.setUseParentHandlers(false);
    }

    public static boolean isLicensed() {
        return licensed;
    }

    public void setLicense(InputStream stream) throws Exception {
        String edName;
        Edition edition = Edition.Professional;

        switch (edition) {
            case Professional:
                edName = "Professional";
                break;

            case Enterprise:
                edName = "Enterprise";
                break;

            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        switch (edition) {
            case Professional:
                edName = "Professional";
                break;

            case Enterprise:
                edName = "Enterprise";
                break;

            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        // A null stream fails at once with a NullPointerException that names the argument.
        if (stream == null) {
            throw new NullPointerException("stream");
        }

        // The buffer is sized from available() at this moment, and a single read must fill it
        // completely or the method throws.
        byte[] license = new byte[stream.available()];

        if (stream.read(license) < license.length) {
            throw new NullPointerException("Licence stream can't be read properly.");
        }

        ByteArrayInputStream memoryStream = new ByteArrayInputStream(license);
        LicenseReader reader = new LicenseReader();
        reader.load(memoryStream);
    }
}
