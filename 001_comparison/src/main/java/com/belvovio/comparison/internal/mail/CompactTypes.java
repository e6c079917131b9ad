/*
 * Registers CompactTypes with EnumBase as an Integer-based enum of three named values, 0, 1 and 2,
 * when the class is first initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class CompactTypes extends EnumBase
{
    static
    {
        com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(CompactTypes.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[] {}), 0L);
                this.addValue(StringDecoder.decode(new byte[] {}), 1L);
                this.addValue(StringDecoder.decode(new byte[] {}), 2L);
            }
        });
    }

    /**
     * Private, so no instances are ever made; the class serves only as the key for its
     * registration.
     */
    private CompactTypes()
    {
    }
}
