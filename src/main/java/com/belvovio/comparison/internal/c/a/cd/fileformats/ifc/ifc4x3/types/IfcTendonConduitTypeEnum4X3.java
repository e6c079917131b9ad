/*
 * Seven constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTendonConduitTypeEnum4X3 {
    COUPLER, DIABOLO, DUCT, GROUTING_DUCT, TRUMPET, USERDEFINED, NOTDEFINED
}
