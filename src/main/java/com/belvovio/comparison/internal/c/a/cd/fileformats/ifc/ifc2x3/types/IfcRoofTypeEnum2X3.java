/*
 * Lists roof shapes, then FREEFORM and NOTDEFINED, with no USERDEFINED constant; declaration order
 * fixes each ordinal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcRoofTypeEnum2X3
{
    FLAT_ROOF,
    SHED_ROOF,
    GABLE_ROOF,
    HIP_ROOF,
    HIPPED_GABLE_ROOF,
    GAMBREL_ROOF,
    MANSARD_ROOF,
    BARREL_ROOF,
    RAINBOW_ROOF,
    BUTTERFLY_ROOF,
    PAVILION_ROOF,
    DOME_ROOF,
    FREEFORM,
    NOTDEFINED
}
