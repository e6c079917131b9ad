/*
 * Lists alarm device kinds, with USERDEFINED and NOTDEFINED last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcAlarmTypeEnum4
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
