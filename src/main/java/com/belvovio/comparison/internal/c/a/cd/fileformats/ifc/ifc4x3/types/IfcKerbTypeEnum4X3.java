/*
 * Only USERDEFINED and NOTDEFINED exist, so every value is one of these two.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcKerbTypeEnum4X3
{
    USERDEFINED,
    NOTDEFINED
}
