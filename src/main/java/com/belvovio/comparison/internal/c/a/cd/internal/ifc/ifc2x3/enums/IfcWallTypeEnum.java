/*
 * Five wall kinds plus USERDEFINED and NOTDEFINED; reordering changes ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcWallTypeEnum {
    STANDARD,
    POLYGONAL,
    SHEAR,
    ELEMENTEDWALL,
    PLUMBINGWALL,
    USERDEFINED,
    NOTDEFINED
}
