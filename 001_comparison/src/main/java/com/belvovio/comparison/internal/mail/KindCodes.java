/*
 * Registers an Integer-backed standard enum of twelve named codes, from -1 through 10, with
 * EnumBase when the class is initialized; the private constructor keeps it from being
 * instantiated.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class KindCodes extends EnumBase
{
private KindCodes()   
    {
    
    }
    static
    {
        EnumBase.register(new EnumBase.StandardEnumInfo(KindCodes.class, Integer.class)
        {

            
            {
    				// This range starts at -1 rather than 0, so this is the only negative code in
    				// the enum.
    				addValue(Jf.a(new byte[]{}), -1L);
    				addValue(Jf.a(new byte[]{}), 0L);
    				addValue(Jf.a(new byte[]{}), 1L);
    				addValue(Jf.a(new byte[]{}), 2L);
    				addValue(Jf.a(new byte[]{}), 3L);
    				addValue(Jf.a(new byte[]{}), 4L);
    				addValue(Jf.a(new byte[]{}), 5L);
    				addValue(Jf.a(new byte[]{}), 6L);
    				addValue(Jf.a(new byte[]{}), 7L);
    				addValue(Jf.a(new byte[]{}), 8L);
    				addValue(Jf.a(new byte[]{}), 9L);
    				addValue(Jf.a(new byte[]{}), 10L);
    			}
        });
    }
}
