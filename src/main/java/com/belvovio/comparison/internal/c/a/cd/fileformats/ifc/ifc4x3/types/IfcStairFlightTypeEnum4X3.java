/*
 * Seven constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcStairFlightTypeEnum4X3 {
    CURVED, FREEFORM, SPIRAL, STRAIGHT, WINDER, USERDEFINED, NOTDEFINED
}
