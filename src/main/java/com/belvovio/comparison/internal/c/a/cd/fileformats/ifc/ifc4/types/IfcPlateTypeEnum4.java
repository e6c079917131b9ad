/*
 * Offers the plate kinds CURTAIN_PANEL and SHEET, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPlateTypeEnum4 {
    CURTAIN_PANEL,
    SHEET,
    USERDEFINED,
    NOTDEFINED
}
