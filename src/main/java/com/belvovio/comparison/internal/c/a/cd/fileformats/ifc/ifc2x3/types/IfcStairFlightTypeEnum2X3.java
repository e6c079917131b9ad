/*
 * Five stair flight shapes plus USERDEFINED and NOTDEFINED, declared as plain enum constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcStairFlightTypeEnum
 */
public enum IfcStairFlightTypeEnum2X3 {

    STRAIGHT,
    WINDER,
    SPIRAL,
    CURVED,
    FREEFORM,
    USERDEFINED,
    NOTDEFINED
}
