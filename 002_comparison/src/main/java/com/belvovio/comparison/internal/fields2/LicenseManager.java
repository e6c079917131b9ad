/*
 * Rejects a null stream with a NullPointerException, then hands the stream to a new LicenseReader
 * to load.
 */
package com.belvovio.comparison.internal.fields2;

import java.io.InputStream;

public class LicenseManager
{
    public void setLicense(InputStream stream) throws Exception
    {
        if (stream == null)
        {
            throw new NullPointerException("stream");
        }
        LicenseReader reader = new LicenseReader();
        reader.load(stream);
    }
}
