/*
 * Sound scales DBA, DBB, DBC, NC and NR, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSoundScaleEnum {
    DBA,
    DBB,
    DBC,
    NC,
    NR,
    USERDEFINED,
    NOTDEFINED,
}
