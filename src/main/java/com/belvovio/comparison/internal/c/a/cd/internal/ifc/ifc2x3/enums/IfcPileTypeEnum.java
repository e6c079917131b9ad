/*
 * Pile kinds COHESION, FRICTION and SUPPORT, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPileTypeEnum {
    COHESION,
    FRICTION,
    SUPPORT,
    USERDEFINED,
    NOTDEFINED,
}
