/*
 * Has only the two catch-all constants, USERDEFINED and NOTDEFINED, and no specific kinds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCurtainWallTypeEnum4X3 {
    USERDEFINED, NOTDEFINED;
}
