/*
 * Registers FieldTypeCodes with the enum support as an Integer-backed type holding five values, 0
 * through 4. Registration happens in the static block, so the values exist once the class is
 * initialized.
 */
package com.belvovio.comparison.internal.mail;

public final class FieldTypeCodes extends com.belvovio.comparison.internal.enumsupport.EnumBase
{

    static
    {
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(FieldTypeCodes.class, Integer.class)
                                                                      {{

            addValue(StringDecoder.decode(new byte[] {}), 0L);
            addValue(StringDecoder.decode(new byte[] {}), 1L);
            addValue(StringDecoder.decode(new byte[] {}), 2L);
            addValue(StringDecoder.decode(new byte[] {}), 3L);
            addValue(StringDecoder.decode(new byte[] {}), 4L);
        }});
    }

    /**
     * Private so no instances exist beyond the registered values.
     */
    private FieldTypeCodes()
    {
    }
}
