/*
 * Registers XMP field kinds with EnumBase as integers: Struct 0, Array 1, Property 2, Packet 3,
 * Unknown 4. XmpField.getFieldType returns the first three of these codes.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

public final class XmpFieldType extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumBuilder(XmpFieldType.class, /* base */Integer.class) {
            {
                add("Struct", /* value */0l);
                add("Array", /* value */1l);
                add("Property", /* value */2l);
                add("Packet", /* value */3l);
                add("Unknown", /* value */4l);
            }
        });
    }

    private XmpFieldType() {
    }
}
