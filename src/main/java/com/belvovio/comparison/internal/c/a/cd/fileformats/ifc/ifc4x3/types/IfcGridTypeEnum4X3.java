/*
 * Six grid kinds, with USERDEFINED and NOTDEFINED last in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcGridTypeEnum4X3 {

    IRREGULAR,
    RADIAL,
    RECTANGULAR,
    TRIANGULAR,
    USERDEFINED,
    NOTDEFINED

}
