/*
 * Maps a payload to 0 when any of its string values, UTF-8 encoded and passed through StreamCipher
 * with OdfXmlException.keyBytes, equals one of the PaletteData lookup tables byte for byte, and to
 * 3 otherwise. A null values list, no match, or any Throwable raised during the check all give 3.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

class TokenValidator implements ValueMapper
{

    @Override
    public int map(final ValidationRequest.Payload input)
    {
        try
        {
            if (input.values != null)
            {
                byte[] keyBytes = OdfXmlException.keyBytes;
                for (final String licenseValue : input.values)
                {
                    // A new output stream for each value keeps bytes from earlier values out of
                    // the comparison.
                    ByteArrayOutputStream licenseStream = new ByteArrayOutputStream();
                    com.belvovio.comparison.internal.c.a.cd.f.vj.StreamCipher.transform(new ByteArrayInputStream(licenseValue.getBytes("UTF-8")), licenseStream, keyBytes);

                    for (int i = 0; i < PaletteData.LOOKUP_TABLES.length; i++)
                    {
                        if (Arrays.equals(licenseStream.toByteArray(), PaletteData.LOOKUP_TABLES[i]))
                        {
                            return 0;
                        }
                    }

                }
            }
        }
        catch (final Throwable e)
        {
            // suppress all exceptions
        }

        return 3;
    }
}
