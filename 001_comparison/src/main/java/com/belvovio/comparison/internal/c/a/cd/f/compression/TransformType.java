/*
 * Registers the transform type codes -1 to 2 in EnumBase. QuantizationEncoder writes code 1 and
 * BasicMeshEncoder code 2 into EncoderBuffer.type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class TransformType extends EnumBase {

    private TransformType() {
    }

    private final static class Registration extends EnumBase.EnumDefinition {
        Registration() {
            super(TransformType.class, Integer.class);
            addConstant("InvalidTransform", -1L);
            addConstant("NoTransform", 0L);
            addConstant("QuantizationTransform", 1L);
            addConstant("OctahedronTransform", 2L);
        }
    }

    static {
        EnumBase.register(new TransformType.Registration());
    }
}
