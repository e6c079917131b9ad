/*
 * Nine lamp kinds, then USERDEFINED and NOTDEFINED, giving ordinals zero to ten.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcLampTypeEnum4 { 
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
    NOTDEFINED}
