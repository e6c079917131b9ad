/*
 * Registers an Integer-backed standard enum of four consecutive codes, 0 to 3, with EnumBase in a
 * static initializer; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LevelCodes extends EnumBase
{
private LevelCodes()   
    {
    
    }
    static
    {
        EnumBase.register(new EnumBase.StandardEnumInfo(LevelCodes.class, Integer.class)
        {

            
            {
    				addValue(Jf.a(new byte[]{}), 0L);
    				addValue(Jf.a(new byte[]{}), 1L);
    				addValue(Jf.a(new byte[]{}), 2L);
    				addValue(Jf.a(new byte[]{}), 3L);
    			}
        });
    }
}
