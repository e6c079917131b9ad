/*
 * Lists eight alarm kinds alphabetically, from BELL to WHISTLE, followed by USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAlarmTypeEnum4X3 {
    BELL,
    BREAKGLASSBUTTON,
    LIGHT,
    MANUALPULLBOX,
    RAILWAYCROCODILE,
    RAILWAYDETONATOR,
    SIREN,
    WHISTLE,
    USERDEFINED,
    NOTDEFINED;
}
