/*
 * Fixed set of lamp kinds, from compact fluorescent to tungsten filament, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcLampTypeEnum {
    COMPACTFLUORESCENT,
    FLUORESCENT,
    HIGHPRESSUREMERCURY,
    HIGHPRESSURESODIUM,
    METALHALIDE,
    TUNGSTENFILAMENT,
    USERDEFINED,
    NOTDEFINED
}
