/*
 * Lists five pump kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPumpTypeEnum2X3
{
    CIRCULATOR,
    ENDSUCTION,
    SPLITCASE,
    VERTICALINLINE,
    VERTICALTURBINE,
    USERDEFINED,
    NOTDEFINED
}
