/*
 * Holds only the two constants USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAlignmentTypeEnum4X3 {
    USERDEFINED,
    NOTDEFINED;
}
