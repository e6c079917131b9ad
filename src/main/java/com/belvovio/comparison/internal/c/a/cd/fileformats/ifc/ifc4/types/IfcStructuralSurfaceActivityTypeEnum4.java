package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcStructuralSurfaceActivityTypeEnum.
 * IfcStructuralSurfaceActivityTypeEnum provides a selection for the known forms of surface load distributions.
 * The enumeration items are:
 * - CONST
 * - BILINEAR
 * - DISCRETE
 * - ISOCONTOUR
 * - USERDEFINED
 * - NOTDEFINED
 * 
 */
public enum IfcStructuralSurfaceActivityTypeEnum4
{
    /**
     * DISCRETE is ordinal 2 here but 6 in IfcStructuralCurveActivityTypeEnum4. Map between them by
     * name(), not by ordinal().
     */
    CONST,
    BILINEAR,
    DISCRETE,
    ISOCONTOUR,
    USERDEFINED,
    NOTDEFINED;
}
