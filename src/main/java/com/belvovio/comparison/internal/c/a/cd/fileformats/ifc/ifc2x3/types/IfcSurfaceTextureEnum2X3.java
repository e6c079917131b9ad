/*
 * Eight surface texture kinds as plain constants, with a NOTDEFINED but no USERDEFINED entry.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSurfaceTextureEnum
 */
public enum IfcSurfaceTextureEnum2X3 {

    BUMP,
    OPACITY,
    REFLECTION,
    SELFILLUMINATION,
    SHININESS,
    SPECULAR,
    TEXTURE,
    TRANSPARENCYMAP,
    NOTDEFINED
}
