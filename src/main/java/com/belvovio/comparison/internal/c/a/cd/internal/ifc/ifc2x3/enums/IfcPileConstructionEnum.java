/*
 * Pile construction methods, from cast in place to prefab steel, plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPileConstructionEnum {
    CAST_IN_PLACE,
    COMPOSITE,
    PRECAST_CONCRETE,
    PREFAB_STEEL,
    USERDEFINED,
    NOTDEFINED,
}
