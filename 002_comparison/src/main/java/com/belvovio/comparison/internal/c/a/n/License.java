/*
 * Loads a license from a caller's input stream. setLicense wraps the InputStream as a Stream, and
 * setLicenseInternal passes it to LicenseLoader, reporting any failure as one exception type.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.engine.onenote.model.internal.LicenseLoader;
import com.belvovio.comparison.internal.engine.onenote.model.internal.core.StringHelper;
import com.belvovio.comparison.internal.engine.onenote.model.internal.io.Stream;
import com.belvovio.comparison.internal.engine.onenote.model.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.engine.onenote.model.system.exceptions.InvalidOperationException;

import java.io.InputStream;

public class License {
    void setLicenseInternal(Stream stream) {
        String edition = null;
        switch (0) {
            case 0:
                edition = "Professional";
                break;
            case 1:
                edition = "Enterprise";
                break;
            default:
                throw new InvalidOperationException("Invalid edition type.");
        }

        // A null stream is rejected before any loading is tried, with an ArgumentNullException
        // that names the parameter.
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Any RuntimeException from LicenseLoader is rethrown as InvalidOperationException. Its
        // message is the fixed prefix followed by the cause's message, and the original exception
        // is not attached as the cause.
        try {
            new LicenseLoader().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{"Failed to set license. Details: ",
                    e.getMessage()}));
        }
    }

    public void setLicense(InputStream stream) {
        setLicenseInternal(Stream.fromInputStream(stream));
    }
}
