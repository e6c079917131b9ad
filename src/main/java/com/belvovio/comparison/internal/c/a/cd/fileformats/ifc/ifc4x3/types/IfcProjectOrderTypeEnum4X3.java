package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcProjectOrderTypeEnum4X3
 Predefined types of a project order.
 */
public enum IfcProjectOrderTypeEnum4X3 {
    /**
     * The specific orders are alphabetical, then USERDEFINED and NOTDEFINED. Declaration order
     * fixes ordinal().
     */
    CHANGEORDER,
    MAINTENANCEWORKORDER,
    MOVEORDER,
    PURCHASEORDER,
    WORKORDER,
    USERDEFINED,
    NOTDEFINED
}
