/*
 * Declares an enumeration registered with EnumBase as a standard type, not a flags type, with
 * three named members valued 0, 1 and 2 and Integer as the underlying type.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ChangeLevel extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.StandardEnumInfo(ChangeLevel.class, Integer.class)
        {
            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
            }
        });
    }
    
    private ChangeLevel() {
    }
}
