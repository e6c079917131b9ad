/*
 * Nine reflectance methods from BLINN to STRAUSS, with NOTDEFINED last and no USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcReflectanceMethodEnum {
    BLINN,
    FLAT,
    GLASS,
    MATT,
    METAL,
    MIRROR,
    PHONG,
    PLASTIC,
    STRAUSS,
    NOTDEFINED,
}
