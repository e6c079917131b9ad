/*
 * Lists pile kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPileTypeEnum2X3
{
    COHESION,
    FRICTION,
    SUPPORT,
    USERDEFINED,
    NOTDEFINED
}
