/*
 * Sound scale kinds as plain enum constants, ending with USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSoundScaleEnum
 */
public enum IfcSoundScaleEnum2X3 {

    DBA,
    DBB,
    DBC,
    NC,
    NR,
    USERDEFINED,
    NOTDEFINED
}
