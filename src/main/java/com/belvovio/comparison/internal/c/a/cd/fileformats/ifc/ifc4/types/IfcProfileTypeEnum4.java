/*
 * Has just two constants, CURVE and AREA, and no NOTDEFINED or USERDEFINED option.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcProfileTypeEnum4 {
    CURVE,
    AREA
}
