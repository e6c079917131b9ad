/*
 * Holds eight covering constants, CEILING to WRAPPING, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCoveringTypeEnum
{
    CEILING,
    FLOORING,
    CLADDING,
    ROOFING,
    INSULATION,
    MEMBRANE,
    SLEEVING,
    WRAPPING,
    USERDEFINED,
    NOTDEFINED
}
