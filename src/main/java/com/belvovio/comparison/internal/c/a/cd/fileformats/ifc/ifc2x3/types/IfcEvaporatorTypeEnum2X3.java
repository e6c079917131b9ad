/*
 * Five evaporator kinds precede USERDEFINED and NOTDEFINED; declaration order fixes each ordinal()
 * and values() order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcEvaporatorTypeEnum2X3 {
    DIRECTEXPANSIONSHELLANDTUBE,
    DIRECTEXPANSIONTUBEINTUBE,
    DIRECTEXPANSIONBRAZEDPLATE,
    FLOODEDSHELLANDTUBE,
    SHELLANDCOIL,
    USERDEFINED,
    NOTDEFINED
}
