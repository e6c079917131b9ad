/*
 * Enumerates six evaporator kinds plus USERDEFINED and NOTDEFINED, and ordinals run from 0 to 7 in
 * declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcEvaporatorTypeEnum4
{
    DIRECTEXPANSION,
    DIRECTEXPANSIONSHELLANDTUBE,
    DIRECTEXPANSIONTUBEINTUBE,
    DIRECTEXPANSIONBRAZEDPLATE,
    FLOODEDSHELLANDTUBE,
    SHELLANDCOIL,
    USERDEFINED,
    NOTDEFINED;
}
