/*
 * Enumerates three accessory kinds plus USERDEFINED and NOTDEFINED, with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDiscreteAccessoryTypeEnum4
{
    ANCHORPLATE,
    BRACKET,
    SHOE,
    USERDEFINED,
    NOTDEFINED;
}
