/*
 * Fixed set of evaporator kinds, three of them direct expansion variants, the others flooded shell
 * and tube or shell and coil, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcEvaporatorTypeEnum {
    DIRECTEXPANSIONSHELLANDTUBE,
    DIRECTEXPANSIONTUBEINTUBE,
    DIRECTEXPANSIONBRAZEDPLATE,
    FLOODEDSHELLANDTUBE,
    SHELLANDCOIL,
    USERDEFINED,
    NOTDEFINED
}
