/*
 * Five constants; ordinal() follows declaration order, so reordering them changes the ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcActionTypeEnum2X3
{
    PERMANENT_G,
    VARIABLE_Q,
    EXTRAORDINARY_A,
    USERDEFINED,
    NOTDEFINED
}
