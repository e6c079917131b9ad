/*
 * Six constants; ordinals follow declaration order from BEAM at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcBeamTypeEnum2X3
{
    BEAM,
    JOIST,
    LINTEL,
    T_BEAM,
    USERDEFINED,
    NOTDEFINED
}
