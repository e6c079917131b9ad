/*
 * Four engine kinds, with USERDEFINED and NOTDEFINED last in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcEngineTypeEnum4X3 {
    EXTERNALCOMBUSTION,
    INTERNALCOMBUSTION,
    USERDEFINED,
    NOTDEFINED

}
