/*
 * Lists six alarm device constants, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcAlarmTypeEnum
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
