/*
 * Registers integer-backed camera flag constants with EnumBase. Single bits sit beside masks and
 * beside the named values of the masked fields, and the private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class CameraFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(CameraFlags.class, Integer.class) {
            {
                this.addConstant("CameraPerspectiveBit", 1L);
                this.addConstant("CameraStretchedBit", 2L);
                // 3 is 1|2, so masking with it isolates the perspective and stretched bits. The
                // next three constants are the values that field can hold, with 0 meaning neither
                // bit is set.
                this.addConstant("CameraProjectionMask", 3L);
                this.addConstant("CameraOrthographic", 0L);
                this.addConstant("CameraPerspective", 1L);
                this.addConstant("CameraStretched", 2L);
                this.addConstant("CameraObliqueY", 4L);
                this.addConstant("CameraObliqueX", 8L);
                // 12 is 4|8, covering both oblique bits together.
                this.addConstant("CameraObliqueMask", 12L);
                this.addConstant("CameraNearLimit", 16L);
            }
        });
    }

    private CameraFlags() {
    }
}
