/*
 * Enumerates five terminal kinds plus USERDEFINED and NOTDEFINED, as plain constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcFireSuppressionTerminalTypeEnum4
{
    BREECHINGINLET,
    FIREHYDRANT,
    HOSEREEL,
    SPRINKLER,
    SPRINKLERDEFLECTOR,
    USERDEFINED,
    NOTDEFINED;
}
