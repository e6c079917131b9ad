/*
 * Lists 4 constants: two named kinds, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcOpeningElementTypeEnum4X3 {
    OPENING,
    RECESS,
    USERDEFINED,
    NOTDEFINED
}
