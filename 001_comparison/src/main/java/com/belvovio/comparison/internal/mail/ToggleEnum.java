/*
 * Registers two named Integer-based values, 0 and 1, through StandardEnumInfo when the class
 * loads; it has no instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ToggleEnum extends EnumBase {
	
	private ToggleEnum() {}
	
	
    static {
    	register(new StandardEnumInfo(ToggleEnum.class, Integer.class) {{
    			addValue(StringDecoder.decode(new byte[] {}), 0L);
        		addValue(StringDecoder.decode(new byte[] {}), 1L);
    		}});
    }
}
