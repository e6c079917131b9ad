/*
 * Enumerates rigid and flexible segments plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDuctSegmentTypeEnum4
{
    RIGIDSEGMENT,
    FLEXIBLESEGMENT,
    USERDEFINED,
    NOTDEFINED;
}
