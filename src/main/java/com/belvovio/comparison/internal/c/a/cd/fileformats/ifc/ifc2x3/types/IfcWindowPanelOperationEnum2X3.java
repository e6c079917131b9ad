/*
 * Fixes fourteen constants whose declared order sets ordinal() and compareTo(): SIDEHUNGRIGHTHAND
 * is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcWindowPanelOperationEnum2X3
{ 
    SIDEHUNGRIGHTHAND,
    SIDEHUNGLEFTHAND,
    TILTANDTURNRIGHTHAND,
    TILTANDTURNLEFTHAND,
    TOPHUNG,
    BOTTOMHUNG,
    PIVOTHORIZONTAL,
    PIVOTVERTICAL,
    SLIDINGHORIZONTAL,
    SLIDINGVERTICAL,
    REMOVABLECASEMENT,
    FIXEDCASEMENT,
    /**
     * OTHEROPERATION and NOTDEFINED hold ordinals 12 and 13; inserting a constant earlier shifts
     * both.
     */
    OTHEROPERATION,
    NOTDEFINED;
}
