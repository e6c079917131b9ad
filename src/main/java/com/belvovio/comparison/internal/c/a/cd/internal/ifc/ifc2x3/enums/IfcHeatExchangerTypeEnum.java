/*
 * Fixed set of heat exchanger kinds, plate or shell and tube, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcHeatExchangerTypeEnum {
    PLATE,
    SHELLANDTUBE,
    USERDEFINED,
    NOTDEFINED
}
