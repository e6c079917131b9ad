/*
 * Lists pile construction kinds, plus USERDEFINED and NOTDEFINED constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPileConstructionEnum2X3
{
    CAST_IN_PLACE,
    COMPOSITE,
    PRECAST_CONCRETE,
    PREFAB_STEEL,
    USERDEFINED,
    NOTDEFINED
}
