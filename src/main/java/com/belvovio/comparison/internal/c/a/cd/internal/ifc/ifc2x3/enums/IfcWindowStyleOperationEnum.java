/*
 * Nine panel operation layouts plus USERDEFINED and NOTDEFINED; declaration order fixes ordinals,
 * so inserting mid-list shifts every later constant's ordinal.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcWindowStyleOperationEnum {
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
    NOTDEFINED
}
