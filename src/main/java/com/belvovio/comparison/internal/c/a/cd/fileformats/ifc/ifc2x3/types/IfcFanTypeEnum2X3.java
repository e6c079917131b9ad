/*
 * Seven specific fan kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each
 * ordinal() and the values() order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcFanTypeEnum2X3 {
    CENTRIFUGALFORWARDCURVED,
    CENTRIFUGALRADIAL,
    CENTRIFUGALBACKWARDINCLINEDCURVED,
    CENTRIFUGALAIRFOIL,
    TUBEAXIAL,
    VANEAXIAL,
    PROPELLORAXIAL,
    USERDEFINED,
    NOTDEFINED
}
