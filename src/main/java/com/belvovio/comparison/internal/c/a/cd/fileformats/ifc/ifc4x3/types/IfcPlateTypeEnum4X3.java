/*
 * Lists the predefined plate types, with USERDEFINED and NOTDEFINED after the nine specific kinds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPlateTypeEnum4X3
 Predefined types of a plate.
 */
public enum IfcPlateTypeEnum4X3 {
    BASE_PLATE,
    COVER_PLATE,
    CURTAIN_PANEL,
    FLANGE_PLATE,
    GUSSET_PLATE,
    SHEET,
    SPLICE_PLATE,
    STIFFENER_PLATE,
    WEB_PLATE,
    USERDEFINED,
    NOTDEFINED
}
