package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSlabTypeEnum
 *
 * Types of slab.
 */
public enum IfcSlabTypeEnum4X3 {
    /**
     * Approach slab at the abutment of a bridge.
     */
    APPROACH_SLAB,
    /**
     * BASESLAB has no description; it keeps the alphabetical order after APPROACH_SLAB.
     */
    BASESLAB,
    /**
     * The slab should be regarded as floor.
     */
    FLOOR,
    /**
     * Special type of floor representing landings within stairs or ramps.
     */
    LANDING,
    /**
     * Paving slab used as top finish layer.
     */
    PAVING,
    /**
     * The slab should be regarded as roof.
     */
    ROOF,
    /**
     * Pedestrian sidewalk slab.
     */
    SIDEWALK,
    /**
     * Concrete slab to carry railway tracks without ballast layer (ballastless slab).
     */
    TRACKSLAB,
    /**
     * The slab is a wearing layer.
     */
    WEARING,
    /**
     * USERDEFINED and NOTDEFINED stay last, after the alphabetical slab kinds.
     */
    USERDEFINED,
    NOTDEFINED,
}
