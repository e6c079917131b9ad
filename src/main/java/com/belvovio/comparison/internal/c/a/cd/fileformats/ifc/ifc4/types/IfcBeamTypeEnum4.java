/*
 * Lists beam type variants, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcBeamTypeEnum4 {
    BEAM,
    JOIST,
    HOLLOWCORE,
    LINTEL,
    SPANDREL,
    T_BEAM,
    USERDEFINED,
    NOTDEFINED
}
