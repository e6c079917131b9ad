/*
 * Lists fourteen constants and has no USERDEFINED; OTHEROPERATION at ordinal 12 and NOTDEFINED at
 * 13 close the list, and reordering shifts ordinal() values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcWindowPanelOperationEnum4 {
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
    OTHEROPERATION,
    NOTDEFINED;

}
