/*
 * Thirteen constants whose declaration order fixes ordinal() and values(); eleven named feature
 * kinds precede USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcSurfaceFeatureTypeEnum4X3 {
    DEFECT,
    HATCHMARKING,
    LINEMARKING,
    MARK,
    NONSKIDSURFACING,
    PAVEMENTSURFACEMARKING,
    RUMBLESTRIP,
    SYMBOLMARKING,
    TAG,
    TRANSVERSERUMBLESTRIP,
    TREATMENT,
    USERDEFINED,
    NOTDEFINED
}
