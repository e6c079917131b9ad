/*
 * Splits cooled beams into ACTIVE and PASSIVE, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCooledBeamTypeEnum
{
    ACTIVE,
    PASSIVE,
    USERDEFINED,
    NOTDEFINED
}
