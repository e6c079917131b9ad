/*
 * Two liquid terminal kinds, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcLiquidTerminalTypeEnum4X3
{
    HOSEREEL,
    LOADINGARM,
    USERDEFINED,
    NOTDEFINED
}
