package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPileTypeEnum4X3
 Predefined types of a pile.
 */
public enum IfcPileTypeEnum4X3 {
    /**
     * USERDEFINED and NOTDEFINED close this list, as in its sibling enums.
     */
    BORED,
    COHESION,
    DRIVEN,
    FRICTION,
    JETGROUTING,
    SUPPORT,
    USERDEFINED,
    NOTDEFINED
}
