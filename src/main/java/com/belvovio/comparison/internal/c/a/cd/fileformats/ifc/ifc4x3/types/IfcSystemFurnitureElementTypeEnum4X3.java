/*
 * Five constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcSystemFurnitureElementTypeEnum4X3 {
    PANEL, SUBRACK, WORKSURFACE, USERDEFINED, NOTDEFINED
}
