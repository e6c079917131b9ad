package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcStructuralCurveActivityTypeEnum.
 * IfcStructuralCurveActivityTypeEnum provides a selection for the known forms of load distributions.
 * The enumeration items are:
 * - CONST
 * - LINEAR
 * - POLYGONAL
 * - EQUIDISTANT
 * - SINUS
 * - PARABOLA
 * - DISCRETE
 * - USERDEFINED
 * - NOTDEFINED
 * 
 */
public enum IfcStructuralCurveActivityTypeEnum4
{
    /**
     * name() and valueOf() use these exact spellings, so renaming SINUS or PARABOLA changes the
     * text they match.
     */
    CONST,
    LINEAR,
    POLYGONAL,
    EQUIDISTANT,
    SINUS,
    PARABOLA,
    DISCRETE,
    USERDEFINED,
    NOTDEFINED;
}
