/*
 * Enum-like type that can't be instantiated. Its static initializer registers five consecutive
 * Integer-typed standard values, 0 through 4, once when the class is initialised.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class MergeMode extends EnumBase {
    private MergeMode()
    {
    }
    
    static
    {
        register(new StandardEnumInfo(MergeMode.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                this.addValue(StringDecoder.decode(new byte[]{}), 3L);
                this.addValue(StringDecoder.decode(new byte[]{}), 4L);
                
            }
        }
        );
    }
    
}
