/*
 * Fixes twelve constants whose declared order sets ordinal() and compareTo(): FLOORTRAP is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcWasteTerminalTypeEnum2X3
{ 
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
    /**
     * Sits last, at ordinal 11, after USERDEFINED at 10.
     */
    NOTDEFINED;
}
