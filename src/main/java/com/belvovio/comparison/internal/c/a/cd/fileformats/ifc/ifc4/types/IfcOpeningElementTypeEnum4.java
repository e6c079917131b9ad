/*
 * Distinguishes OPENING from RECESS, with USERDEFINED and NOTDEFINED as the remaining constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcOpeningElementTypeEnum4 {
    OPENING,
    RECESS,
    USERDEFINED,
    NOTDEFINED
}
