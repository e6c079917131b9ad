/*
 * Registers a flags enumeration whose nonzero members are two-bit masks, each the previous one
 * shifted left by two. 12 covers bits 2 and 3, 48 covers bits 4 and 5, and so on up to 12288 for
 * bits 12 and 13. The masks do not overlap, so one value can hold a setting from every group.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class TextStyleFlags extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.FlagsEnumInfo(TextStyleFlags.class, Integer.class)
        {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 12L);
                addValue(StringDecoder.decode(new byte[] {}), 48L);
                addValue(StringDecoder.decode(new byte[] {}), 192L);
                addValue(StringDecoder.decode(new byte[] {}), 768L);
                addValue(StringDecoder.decode(new byte[] {}), 3072L);
                addValue(StringDecoder.decode(new byte[] {}), 12288L);
            }
        });
    }
    
    private TextStyleFlags() {
    }
}
