/*
 * Eight texture kinds, BUMP through TRANSPARENCYMAP, ending with NOTDEFINED and no USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSurfaceTextureEnum {
    BUMP,
    OPACITY,
    REFLECTION,
    SELFILLUMINATION,
    SHININESS,
    SPECULAR,
    TEXTURE,
    TRANSPARENCYMAP,
    NOTDEFINED,
}
