/*
 * Contains only the two catch-all constants, USERDEFINED and NOTDEFINED, with no specific kinds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCostItemTypeEnum4X3 {
    USERDEFINED, NOTDEFINED;
}
