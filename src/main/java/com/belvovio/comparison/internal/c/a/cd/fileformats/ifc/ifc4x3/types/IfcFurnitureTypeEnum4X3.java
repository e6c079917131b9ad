/*
 * Ten furniture kinds; ordinal() runs from BED at 0 to NOTDEFINED at 9.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFurnitureTypeEnum4X3 {
    BED,
    CHAIR,
    DESK,
    FILECABINET,
    SHELF,
    SOFA,
    TABLE,
    TECHNICALCABINET,
    USERDEFINED,
    NOTDEFINED

}
