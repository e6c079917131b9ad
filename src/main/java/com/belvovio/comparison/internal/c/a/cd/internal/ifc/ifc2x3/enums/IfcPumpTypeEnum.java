/*
 * Pump kinds: circulator, end suction, split case and two vertical types, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPumpTypeEnum {
    CIRCULATOR,
    ENDSUCTION,
    SPLITCASE,
    VERTICALINLINE,
    VERTICALTURBINE,
    USERDEFINED,
    NOTDEFINED,
}
