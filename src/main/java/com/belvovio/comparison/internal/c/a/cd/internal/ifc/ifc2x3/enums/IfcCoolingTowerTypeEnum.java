/*
 * Lists natural-draft and two mechanical-draft towers, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcCoolingTowerTypeEnum
{
    NATURALDRAFT,
    MECHANICALINDUCEDDRAFT,
    MECHANICALFORCEDDRAFT,
    USERDEFINED,
    NOTDEFINED
}
