/*
 * Enum-like type whose static initializer registers four Integer-typed standard values, -1, 0, 1
 * and 2, so a negative value sits alongside the others.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class OrientationMode extends EnumBase {
    private OrientationMode()
    {
    }
    
    static
    {
        register(new StandardEnumInfo(OrientationMode.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), -1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                
            }
        }
        );
    }
    
}
