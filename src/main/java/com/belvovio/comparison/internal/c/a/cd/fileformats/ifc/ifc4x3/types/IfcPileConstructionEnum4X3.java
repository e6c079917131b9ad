package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPileConstructionEnum4X3
 Construction types of a pile.
 */
public enum IfcPileConstructionEnum4X3 {
    /**
     * Names are IFC literals, and the declaration order fixes each ordinal().
     */
    CAST_IN_PLACE,
    COMPOSITE,
    PRECAST_CONCRETE,
    PREFAB_STEEL,
    USERDEFINED,
    NOTDEFINED
}
