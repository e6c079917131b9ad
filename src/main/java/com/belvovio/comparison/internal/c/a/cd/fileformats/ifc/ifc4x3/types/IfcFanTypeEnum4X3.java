/*
 * Nine fan kinds; ordinal() runs from CENTRIFUGALAIRFOIL at 0 to NOTDEFINED at 8.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFanTypeEnum4X3 {
    CENTRIFUGALAIRFOIL,
    CENTRIFUGALBACKWARDINCLINEDCURVED,
    CENTRIFUGALFORWARDCURVED,
    CENTRIFUGALRADIAL,
    PROPELLORAXIAL,
    TUBEAXIAL,
    VANEAXIAL,
    USERDEFINED,
    NOTDEFINED
}
