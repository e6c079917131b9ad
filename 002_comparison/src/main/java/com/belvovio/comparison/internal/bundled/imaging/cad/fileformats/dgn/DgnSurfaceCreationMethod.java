/*
 * Defines thirteen surface creation codes, numbered 0 to 12 with no gaps, as int constants, and
 * registers the same name and value pairs with EnumBase in a static initializer that runs on class
 * load.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.system.EnumBase;

/**
 * DGN Surface Creation method
 */
public final class DgnSurfaceCreationMethod extends EnumBase {
    /**
     * Values follow declaration order: codes 0 to 9 have surface names and codes 10 to 12 carry
     * Volume in their names, so VolumeOfProjection is 10.
     */
    public static final int SurfaceOfProjection = 0;

    public static final int BoundedPlane = 1;

    public static final int BoundedPlane2 = 2;

    public static final int RightCircularCylinder = 3;

    public static final int RightCircularCone = 4;

    public static final int TabulatedCylinder = 5;

    public static final int TabulatedCone = 6;

    public static final int Convolute = 7;

    public static final int SurfaceOfRevolution = 8;

    public static final int WarpedSurface = 9;

    public static final int VolumeOfProjection = 10;

    public static final int VolumeOfRevolution = 11;

    public static final int VolumeDefinedByBoundaryElement = 12;

    /**
     * Private; the class is only a holder for constants.
     */
    private DgnSurfaceCreationMethod() {
    }

    static {
        // Every addConstant call repeats a field name and its value as a long, so a renamed or
        // renumbered field must be changed here too.
        EnumBase.register(new EnumBase.EnumTypeInfo(DgnSurfaceCreationMethod.class, Integer.class) {
            {
                addConstant("SurfaceOfProjection", 0L);
                addConstant("BoundedPlane", 1L);
                addConstant("BoundedPlane2", 2L);
                addConstant("RightCircularCylinder", 3L);
                addConstant("RightCircularCone", 4L);
                addConstant("TabulatedCylinder", 5L);
                addConstant("TabulatedCone", 6L);
                addConstant("Convolute", 7L);
                addConstant("SurfaceOfRevolution", 8L);
                addConstant("WarpedSurface", 9L);
                addConstant("VolumeOfProjection", 10L);
                addConstant("VolumeOfRevolution", 11L);
                addConstant("VolumeDefinedByBoundaryElement", 12L);
            }
        });
    }
}
