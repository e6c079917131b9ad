/*
 * Registers an enum-like type backed by Byte whose four values are added by the static initializer
 * in the order 3, 1, 0, 2.
 */
package com.belvovio.comparison.internal.core.engine.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class ByteCodes extends EnumBase {
    
    static {
        register(new StandardEnumInfo(ByteCodes.class, Byte.class) {{
            addValue(StringDecoder.decode(new byte[] {}), 3L);
            addValue(StringDecoder.decode(new byte[] {}), 1L);
            addValue(StringDecoder.decode(new byte[] {}), 0L);
            addValue(StringDecoder.decode(new byte[] {}), 2L);
        }});
    }
    
    /**
     * Private, so no instances are made.
     */
    private ByteCodes() {}

}
