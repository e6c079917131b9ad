/*
 * Enumerates four beam kinds followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcBeamTypeEnum
{
    BEAM,
    JOIST,
    LINTEL,
    T_BEAM,
    USERDEFINED,
    NOTDEFINED
}
