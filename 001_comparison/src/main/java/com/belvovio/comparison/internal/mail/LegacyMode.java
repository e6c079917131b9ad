/*
 * Deprecated enum-like type whose static initializer registers two values, 0 and 1, through
 * FlagsEnumInfo rather than StandardEnumInfo.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

@Deprecated
public final class LegacyMode extends EnumBase {
    private LegacyMode()
    {
    }
    
    static
    {
        register(new FlagsEnumInfo(LegacyMode.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                
            }
        }
        );
    }
    
}
