/*
 * Ten emission sources then NOTDEFINED, without USERDEFINED; names shared with IfcLampTypeEnum4
 * are still distinct, unequal values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcLightEmissionSourceEnum4 { 
    COMPACTFLUORESCENT, 
    FLUORESCENT, 
    HIGHPRESSUREMERCURY, 
    HIGHPRESSURESODIUM, 
    LIGHTEMITTINGDIODE, 
    LOWPRESSURESODIUM, 
    LOWVOLTAGEHALOGEN, 
    MAINVOLTAGEHALOGEN, 
    METALHALIDE, 
    TUNGSTENFILAMENT,
    NOTDEFINED}
