/*
 * Enum-like type registering five values through FlagsEnumInfo: 0 and the single-bit values 1, 2,
 * 4 and 134217728. The last equals 2 to the 27th power, so the four non-zero values combine
 * without overlapping.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class PageFlags extends EnumBase {
    private PageFlags()
    {
    }
    
    static
    {
        register(new FlagsEnumInfo(PageFlags.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                this.addValue(StringDecoder.decode(new byte[]{}), 4L);
                this.addValue(StringDecoder.decode(new byte[]{}), 134217728L);
                
            }
        }
        );
    }
    
}
