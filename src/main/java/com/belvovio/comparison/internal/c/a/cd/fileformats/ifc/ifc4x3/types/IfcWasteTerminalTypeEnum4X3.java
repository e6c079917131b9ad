/*
 * Lists waste terminal kinds, ending in USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcWasteTerminalTypeEnum4X3{
FLOORTRAP,
FLOORWASTE,
GULLYSUMP,
GULLYTRAP,
ROOFDRAIN,
WASTEDISPOSALUNIT,
WASTETRAP,
USERDEFINED,
NOTDEFINED
}
