/*
 * Registers PhotoFormatType with EnumBase as an Integer-backed enum of seven named values, -1
 * through 5; HashPart.toNativeCode passes this class to EnumFormatter when it reports a format it
 * cannot convert.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class PhotoFormatType extends EnumBase
{
    static
    {
        EnumBase.register(new StandardEnumInfo(PhotoFormatType.class, Integer.class)
        {
            {
                // The -1 entry corresponds to the -1 that HashPart's mapping methods return for no
                // match.
                addValue(StringScanner.decode(new byte[]{}), -1L);
                addValue(StringScanner.decode(new byte[]{}), 0L);
                addValue(StringScanner.decode(new byte[]{}), 1L);
                addValue(StringScanner.decode(new byte[]{}), 2L);
                addValue(StringScanner.decode(new byte[]{}), 3L);
                addValue(StringScanner.decode(new byte[]{}), 4L);
                addValue(StringScanner.decode(new byte[]{}), 5L);
            }

        });
    }

    /**
     * The private constructor keeps other classes from creating instances.
     */
    private PhotoFormatType() {}
}
