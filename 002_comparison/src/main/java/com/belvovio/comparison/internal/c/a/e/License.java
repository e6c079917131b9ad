/*
 * Loads license data from a Java InputStream. setLicense wraps the stream in the library's Stream
 * type and passes it to loadLicense, which rejects a null stream and then hands it to a
 * LicenseLoader.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

import java.io.InputStream;

/**
 * Provides API capabilities to license the component.
 */
public class License {
    /**
     * Sets the license of the component.
     *
     * @param stream - the input stream which contains license data.
     */
    public final void setLicense(InputStream stream) {
        // Conversion happens here, so loadLicense and LicenseLoader only ever work with the
        // library's Stream type, not with java.io streams.
        loadLicense(Stream.fromJava(stream));
    }

    /**
     * Loads the license from the specified stream.
     *
     * @param stream Input data stream.
     */

    void loadLicense(Stream stream) {
        switch (0) {
            case 0:
                StringDecoder.decode(new byte[]{});
                break;

            case 1:
                StringDecoder.decode(new byte[]{});
                break;
            default:
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
        String selectedValue;
        switch (0) {
            case 0:
                selectedValue = StringDecoder.decode(new byte[]{});
                break;
            case 1:
                selectedValue = StringDecoder.decode(new byte[]{});
                break;
            default:
                throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
        // The null check comes before loading, so a missing stream throws ArgumentNullException
        // instead of reaching LicenseLoader.
        if (stream == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        // Any RuntimeException raised while loading is replaced by an InvalidOperationException,
        // so callers see a single exception type for every failed load.
        try {
            new LicenseLoader().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidOperationException(StringHelper.concat(new String[]{}));
        }
        String selectedCopy = selectedValue;
    }


}
