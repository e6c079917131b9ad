/*
 * Fixed set of electric heater kinds: point, cable or mat, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcElectricHeaterTypeEnum {
    ELECTRICPOINTHEATER,
    ELECTRICCABLEHEATER,
    ELECTRICMATHEATER,
    USERDEFINED,
    NOTDEFINED
}
