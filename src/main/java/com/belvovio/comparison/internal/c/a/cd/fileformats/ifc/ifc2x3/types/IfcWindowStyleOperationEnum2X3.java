/*
 * Fixes eleven constants whose declared order sets ordinal() and compareTo(): SINGLE_PANEL is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcWindowStyleOperationEnum2X3
{ 
    SINGLE_PANEL,
    DOUBLE_PANEL_VERTICAL,
    DOUBLE_PANEL_HORIZONTAL,
    TRIPLE_PANEL_VERTICAL,
    TRIPLE_PANEL_BOTTOM,
    TRIPLE_PANEL_TOP,
    TRIPLE_PANEL_LEFT,
    TRIPLE_PANEL_RIGHT,
    TRIPLE_PANEL_HORIZONTAL,
    USERDEFINED,
    /**
     * Sits last at ordinal 10, so a constant added before it changes that value.
     */
    NOTDEFINED;
}
