package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcTendonAnchorTypeEnum.
 * IfcTendonAnchorTypeEnum is an enumeration defining the various types in which the tendon anchor might be constructed.
The enumeration items:
 * - COUPLER for anchorages which couple with stressing jacks.
 * - FIXED_END for dead end anchors cast into the structure.
 * - TENSIONING_END for live end anchors
 * - USERDEFINED option for a user defined type. 
 * - NOTDEFINED option when no type is defined
 * 
 */
public enum IfcTendonAnchorTypeEnum4
{
    /**
     * FIXED_END and TENSIONING_END keep their underscores, because name() and valueOf() use the
     * exact constant spelling.
     */
    COUPLER,
    FIXED_END,
    TENSIONING_END,
    USERDEFINED,
    NOTDEFINED;
}
