/*
 * Registers two named Integer-based values, 0 and 1, with the enum support at class load; the
 * class itself has no instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class FlagEnum extends EnumBase {
	
	private FlagEnum() {}
	
	
    static {
    	register(new StandardEnumInfo(FlagEnum.class, Integer.class) {{
    			addValue(StringDecoder.decode(new byte[] {}), 0L);
        		addValue(StringDecoder.decode(new byte[] {}), 1L);
    		}});
    }
}
