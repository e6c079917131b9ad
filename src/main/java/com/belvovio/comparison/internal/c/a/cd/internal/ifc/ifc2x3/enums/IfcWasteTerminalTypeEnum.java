/*
 * Ten waste terminal kinds, then USERDEFINED and NOTDEFINED; ordinals follow declaration order, so
 * inserting mid-list shifts later ones.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcWasteTerminalTypeEnum {
    FLOORTRAP,
    FLOORWASTE,
    GULLYSUMP,
    GULLYTRAP,
    GREASEINTERCEPTOR,
    OILINTERCEPTOR,
    PETROLINTERCEPTOR,
    ROOFDRAIN,
    WASTEDISPOSALUNIT,
    WASTETRAP,
    USERDEFINED,
    NOTDEFINED
}
