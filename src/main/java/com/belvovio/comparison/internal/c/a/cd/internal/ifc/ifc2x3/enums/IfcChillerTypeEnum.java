/*
 * Lists air-cooled, water-cooled and heat-recovery chillers, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcChillerTypeEnum
{
    AIRCOOLED,
    WATERCOOLED,
    HEATRECOVERY,
    USERDEFINED,
    NOTDEFINED
}
