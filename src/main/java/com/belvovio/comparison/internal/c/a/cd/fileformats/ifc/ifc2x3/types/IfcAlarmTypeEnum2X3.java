/*
 * Eight constants; ordinals run 0 to 7 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAlarmTypeEnum2X3
{
    BELL,
    BREAKGLASSBUTTON,
    LIGHT,
    MANUALPULLBOX,
    SIREN,
    WHISTLE,
    USERDEFINED,
    NOTDEFINED
}
