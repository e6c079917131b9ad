/*
 * Enum-like type that can't be instantiated; its static initializer registers three Integer-typed
 * standard values, 0, 1 and 2, when the class loads.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ExportFormat extends EnumBase {
    private ExportFormat()
    {
    }
    
    static
    {
        register(new StandardEnumInfo(ExportFormat.class, Integer.class)
        {
            {
                this.addValue(StringDecoder.decode(new byte[]{}), 0L);
                this.addValue(StringDecoder.decode(new byte[]{}), 1L);
                this.addValue(StringDecoder.decode(new byte[]{}), 2L);
                
            }
        }
        );
    }
    
}
