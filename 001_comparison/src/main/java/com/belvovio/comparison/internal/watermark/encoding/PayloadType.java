/*
 * Enum-like type whose two constants, TEXT = 1 and STREAM = 2, are registered with a short
 * underlying type when the class loads. These values match the type codes 1 and 2 written in
 * WatermarkCodec headers.
 */
package com.belvovio.comparison.internal.watermark.encoding;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PayloadType extends EnumBase {

    static {
        register(new Descriptor());
    }

    private static final class Descriptor extends EnumDefinition {

        Descriptor() {
            super(PayloadType.class, Short.class);

            addConstant("TEXT", 1L);
            addConstant("STREAM", 2L);
        }
    }

    private PayloadType() {
    }
}
