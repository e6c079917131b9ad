package com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.imaging.core.cad.system.annotations.Flags;
import com.belvovio.comparison.internal.imaging.core.cad.lang.EnumBase;

/**
 * A bit set for polylines. The eight bits run from 1 to 128, so any combination fits in 0 to 255.
 */
@Flags
public final class CadPolylineFlag extends EnumBase {

    /**
     *     This is a bit-coded byte; if no bits are set, then its value is
     *       0:
     *       1 = This is a closed polyline (or a polygon mesh closed in the M direction)
     *       2 = Curve-fit vertices have been added
     *       4 = Spline-fit vertices have been added
     *       8 = This is a 3D polyline
     *       16 = This is a 3D polygon mesh
     *       32 = The polygon mesh is closed in the N direction
     *       64 = The polyline is a polyface mesh
     *       128 = The linetype pattern is generated continuously around the vertices of this polyline
     */
    public static final short NONE = 0;

    public static final short CLOSED_POLY = 1;

    public static final short CURVE_FIT = 2;

    public static final short SPLINE_FIT = 4;

    /**
     * POLY_3D, POLYMESH_3D and POLYFACE_MESH are separate bits. A 3D polyline with spline-fit
     * vertices reads 8 | 4 = 12.
     */
    public static final short POLY_3D = 8;

    public static final short POLYMESH_3D = 16;

    public static final short CLOSED_POLY_MESH = 32;

    public static final short POLYFACE_MESH = 64;

    public static final short GENERATED_PATTERN = 128;

    private CadPolylineFlag() {}

    /**
     * PolylineFlag registered type container.
     */
    static {
        // The registered names and values must equal the fields. NONE is registered as 0, so a
        // value with no bit set still has a name.
        EnumBase.register(new EnumBase.ShortEnumType(CadPolylineFlag.class, Short.class) {
            {
                addConstant("NONE", 0L);
                addConstant("CLOSED_POLY", 1L);
                addConstant("CURVE_FIT", 2L);
                addConstant("SPLINE_FIT", 4L);
                addConstant("POLY_3D", 8L);
                addConstant("POLYMESH_3D", 16L);
                addConstant("CLOSED_POLY_MESH", 32L);
                addConstant("POLYFACE_MESH", 64L);
                addConstant("GENERATED_PATTERN", 128L);
            }
        });
    }
}
