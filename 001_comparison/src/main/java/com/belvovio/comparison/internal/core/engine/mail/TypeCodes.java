/*
 * Registers an enum-like type backed by Integer with values 1 and 2; DataRecord's field-based
 * constructor rejects any other type.
 */
package com.belvovio.comparison.internal.core.engine.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class TypeCodes extends EnumBase {
    
    static {
        register(new StandardEnumInfo(TypeCodes.class, Integer.class) {{
            addValue(StringDecoder.decode(new byte[] {}), 1L);
            addValue(StringDecoder.decode(new byte[] {}), 2L);
        }});
    }

    private TypeCodes() { }
}
