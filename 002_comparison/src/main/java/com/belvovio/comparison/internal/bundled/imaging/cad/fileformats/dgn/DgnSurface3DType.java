/*
 * Two int codes, Surface 0 and Solid 1, with the same names and values registered with EnumBase in
 * the static block.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.system.EnumBase;

/**
 * DGN Surface (3D) type
 */
public final class DgnSurface3DType extends EnumBase {
    public static final int Surface = 0;

    public static final int Solid = 1;

    private DgnSurface3DType() {
    }

    static {
        // Each registered value must match its field.
        EnumBase.register(new EnumBase.EnumTypeInfo(DgnSurface3DType.class, Integer.class) {
            {
                addConstant("Surface", 0L);
                addConstant("Solid", 1L);
            }
        });
    }
}
