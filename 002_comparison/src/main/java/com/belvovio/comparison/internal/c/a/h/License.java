/*
 * Loads a license from a caller-supplied stream. The bytes are copied into memory and the copy is
 * passed to LicenseLoader.
 */
package com.belvovio.comparison.internal.c.a.h;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Provides methods to license the component.
 */
public class License {
    private static final Logger LOGGER = Logger.getLogger(License.class.getName());

    static {
        // Log records from this logger are not passed on to parent handlers.
        LOGGER.setUseParentHandlers(false);
    }

    private boolean mEmbedded;

    public License() {
        mEmbedded = false;
    }

    /**
     * Loads the license from a stream.
     * @param stream Stream containing the license.
     * @throws Exception In case of any error.
     */
    public void setLicense(InputStream stream) throws Exception {
        LicenseEdition edition = LicenseEdition.Professional;
        switch (edition) {
            case Professional:
            {
                String editionName = "Professional";
                break;
            }
            case Enterprise:
            {
                String editionName = "Enterprise";
                break;
            }
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        LicenseEdition selectedEdition = LicenseEdition.Professional;
        String editionName;
        switch (selectedEdition) {
            case Professional:
                editionName = "Professional";
                break;
            case Enterprise:
                editionName = "Enterprise";
                break;
            default:
                throw new IllegalStateException("Invalid edition type.");
        }

        // The null check runs before any read, so a null stream fails here and never reaches the
        // loader.
        if (stream == null)
            throw new NullPointerException("stream");

        // The buffer is sized from the count that available() reports, and a single read fills it.
        byte[] data = new byte[stream.available()];
        stream.read(data);

        // The loader works on an in-memory copy rather than on the caller's stream.
        InputStream dataStream = new ByteArrayInputStream(data);
        new LicenseLoader().load(dataStream);
        String loadedEditionName = editionName;
    }
}
