/*
 * Nine lamp kinds followed by USERDEFINED and NOTDEFINED; this order sets ordinal() and values(),
 * so inserting a constant shifts all later ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcLampTypeEnum4X3
{
    COMPACTFLUORESCENT,
    FLUORESCENT,
    HALOGEN,
    HIGHPRESSUREMERCURY,
    HIGHPRESSURESODIUM,
    LED,
    METALHALIDE,
    OLED,
    TUNGSTENFILAMENT,
    USERDEFINED,
    NOTDEFINED
}
