/*
 * Lists six controller constants, including proportional and two-position variants, then
 * USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcControllerTypeEnum
{
    FLOATING,
    PROPORTIONAL,
    PROPORTIONALINTEGRAL,
    PROPORTIONALINTEGRALDERIVATIVE,
    TIMEDTWOPOSITION,
    TWOPOSITION,
    USERDEFINED,
    NOTDEFINED
}
