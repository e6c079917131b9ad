/*
 * Registers ByteCodes with the enum support as an Integer-backed type holding two values, 0 and 1,
 * when the class is first initialized.
 */
package com.belvovio.comparison.internal.mail;

public final class ByteCodes extends com.belvovio.comparison.internal.enumsupport.EnumBase
{

    static
    {
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(ByteCodes.class, Integer.class)
                                                                      {{

            addValue(StringDecoder.decode(new byte[] {}), 0L);
            addValue(StringDecoder.decode(new byte[] {}), 1L);
        }});
    }

    /**
     * Private so no instances exist beyond the registered values.
     */
    private ByteCodes()
    {
    }
}
