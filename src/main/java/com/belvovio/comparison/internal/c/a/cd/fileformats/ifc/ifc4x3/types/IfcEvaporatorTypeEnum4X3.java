/*
 * Eight evaporator kinds; ordinals follow declaration order, so inserting a constant shifts every
 * later ordinal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcEvaporatorTypeEnum4X3 {
    DIRECTEXPANSION,
    DIRECTEXPANSIONBRAZEDPLATE,
    DIRECTEXPANSIONSHELLANDTUBE,
    DIRECTEXPANSIONTUBEINTUBE,
    FLOODEDSHELLANDTUBE,
    SHELLANDCOIL,
    USERDEFINED,
    NOTDEFINED

}
