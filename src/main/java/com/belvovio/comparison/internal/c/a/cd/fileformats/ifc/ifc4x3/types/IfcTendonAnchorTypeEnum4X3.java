/*
 * Five constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTendonAnchorTypeEnum4X3 {
    COUPLER, FIXED_END, TENSIONING_END, USERDEFINED, NOTDEFINED
}
