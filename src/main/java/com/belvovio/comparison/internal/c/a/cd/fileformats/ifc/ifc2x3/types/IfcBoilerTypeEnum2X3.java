/*
 * Four constants; WATER has ordinal 0 and NOTDEFINED has ordinal 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcBoilerTypeEnum2X3
{
    WATER,
    STEAM,
    USERDEFINED,
    NOTDEFINED
}
