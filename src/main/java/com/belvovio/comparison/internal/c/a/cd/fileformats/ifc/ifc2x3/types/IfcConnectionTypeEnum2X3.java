/*
 * Four constants ending in NOTDEFINED, with no USERDEFINED; ordinals follow declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcConnectionTypeEnum2X3 {
    ATPATH,
    ATSTART,
    ATEND,
    NOTDEFINED
}
