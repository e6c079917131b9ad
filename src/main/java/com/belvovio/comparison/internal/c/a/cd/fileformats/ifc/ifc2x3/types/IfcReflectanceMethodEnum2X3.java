/*
 * Lists reflectance methods with a closing NOTDEFINED and no USERDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcReflectanceMethodEnum2X3
{
    BLINN,
    FLAT,
    GLASS,
    MATT,
    METAL,
    MIRROR,
    PHONG,
    PLASTIC,
    STRAUSS,
    NOTDEFINED
}
