/*
 * Enum-like type with a private constructor that registers its named values in a static
 * initializer. Four Integer-typed standard entries are registered, with values 0, 1, 2 and 4.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class BorderFlags extends EnumBase {
    private BorderFlags()
    {
    }
    
    static
    {
        register(new StandardEnumInfo(BorderFlags.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                this.addValue(StringDecoder.decode(new byte[]{}), 4L);
                
            }
        }
        );
    }
    
}
