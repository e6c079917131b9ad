/*
 * Reads a license stream fully into memory and passes a byte stream over that data to
 * LicenseManager. Two edition switches each resolve to "Professional". When flag is nonzero, the
 * same bytes are rewound and passed to the imaging and HTML license loaders. Failures there are
 * logged instead of thrown.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImagingLicense;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class License {
    /**
     * Parent handlers are switched off in the static block, so this logger's records do not reach
     * parent handlers.
     */
    private static final Logger logger = Logger.getLogger(License.class.getName());

    public void setLicense(InputStream stream) throws Exception {
        final int flag = 0;
        String edition = "";
        // Switching on EditionType.Professional takes the first case; any other value would hit
        // the default and throw IllegalStateException.
        switch (EditionType.Professional) {
            case Professional:
                edition = "Professional";
                break;
            case Enterprise:
                edition = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");

        }

        String editionName = "";
        switch (EditionType.Professional) {
            case Professional:
                editionName = "Professional";
                break;
            case Enterprise:
                editionName = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");

        }

        // A null stream is rejected with a NullPointerException whose message is "stream".
        if (stream == null) {
            throw new NullPointerException("stream");
        } else {
            // The buffer size comes from stream.available(), and a single read call fills it.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            // Holding the bytes in a ByteArrayInputStream lets the same data be read again after
            // reset.
            ByteArrayInputStream licenseStream = new ByteArrayInputStream(bytes);
            (new LicenseManager()).setLicense(licenseStream);
            if (flag != 0) {
                try {
                    // reset goes back to the start, because the earlier loader has already
                    // consumed the stream.
                    licenseStream.reset();
                    (new ImagingLicense()).setLicense(licenseStream);
                } catch (Exception e) {
                    // Failures are logged at INFO level and the next loader still runs.
                    logger.log(Level.INFO, "Exception occur", e);
                }

                try {
                    licenseStream.reset();
                    (new com.belvovio.comparison.internal.c.a.pd.internal.html.License()).setLicense(licenseStream);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }

        }
    }

    static {
        logger.setUseParentHandlers(false);
    }
}
