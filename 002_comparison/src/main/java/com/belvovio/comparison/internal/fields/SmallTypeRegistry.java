/*
 * Registers an EnumBase definition for this class, backed by Integer, with five constants valued 0
 * through 4 whose names come from XorStringDecoder. The private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.core.EnumBase;

final class SmallTypeRegistry extends EnumBase {
    static {
        register(new EnumBase.Definition(SmallTypeRegistry.class, Integer.class) {
            {
                addConstant(XorStringDecoder.decode(new byte[] {}), 0L);
                addConstant(XorStringDecoder.decode(new byte[] {}), 1L);
                addConstant(XorStringDecoder.decode(new byte[] {}), 2L);
                addConstant(XorStringDecoder.decode(new byte[] {}), 3L);
                addConstant(XorStringDecoder.decode(new byte[] {}), 4L);
            }});
    }

    private SmallTypeRegistry() {
    }
}
