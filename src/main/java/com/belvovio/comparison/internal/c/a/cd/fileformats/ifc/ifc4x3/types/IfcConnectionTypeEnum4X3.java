/*
 * Names the connection positions as four constants, with NOTDEFINED last and no USERDEFINED
 * option.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcConnectionTypeEnum4X3 {
    ATEND, ATPATH, ATSTART, NOTDEFINED;
}
