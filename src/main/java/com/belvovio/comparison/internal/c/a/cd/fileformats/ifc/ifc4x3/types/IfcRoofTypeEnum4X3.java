package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcRoofTypeEnum
 *
 * Types of roof shape.
 */
public enum IfcRoofTypeEnum4X3 {
    /**
     * Only SHED_ROOF below has a description; these roof shape names stand without one.
     */
    BARREL_ROOF,
    BUTTERFLY_ROOF,
    DOME_ROOF,
    FLAT_ROOF,
    FREEFORM,
    GABLE_ROOF,
    GAMBREL_ROOF,
    HIPPED_GABLE_ROOF,
    HIP_ROOF,
    MANSARD_ROOF,
    PAVILION_ROOF,
    RAINBOW_ROOF,
    /**
     * The roof is of shed form.
     */
    SHED_ROOF,
    USERDEFINED,
    NOTDEFINED,
}
