/*
 * Holds only USERDEFINED and NOTDEFINED; reordering them swaps their ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcCurtainWallTypeEnum2X3 {
    USERDEFINED,
    NOTDEFINED
}
