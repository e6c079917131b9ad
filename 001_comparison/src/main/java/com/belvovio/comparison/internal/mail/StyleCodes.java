/*
 * Registers StyleCodes with the enum support as an Integer-backed type holding two values, 0 and
 * 1, when the class is first initialized.
 */
package com.belvovio.comparison.internal.mail;

public final class StyleCodes extends com.belvovio.comparison.internal.enumsupport.EnumBase
{

    static
    {
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(StyleCodes.class, Integer.class)
                                                                      {{

            addValue(StringDecoder.decode(new byte[] {}), 0L);
            addValue(StringDecoder.decode(new byte[] {}), 1L);
        }});
    }

    /**
     * Private so no instances exist beyond the registered values.
     */
    private StyleCodes()
    {
    }
}
