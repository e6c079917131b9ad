package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcReinforcedSoilTypeEnum
 *
 * Types of ground improvement (soil reinforcement).
 */
public enum IfcReinforcedSoilTypeEnum4X3 {
    /**
     * Ground improvement (soil reinforcement) method using dynamic compaction.
     */
    DYNAMICALLYCOMPACTED,
    /**
     * Ground improvement (soil reinforcement) method using grout to reinforce the soil.
     */
    GROUTED,
    /**
     * Ground improvement (soil reinforcement) method using soil replacement to reinforce the soil.
     */
    REPLACED,
    /**
     * Ground improvement (soil reinforcement) method using roller compaction to compact the soil.
     */
    ROLLERCOMPACTED,
    /**
     * Ground improvement (soil reinforcement) method using an imposed surcharge to reinforce the soil.
     */
    SURCHARGEPRELOADED,
    /**
     * Ground improvement (soil reinforcement) method using vertical drainage to reinforce the soil.
     */
    VERTICALLYDRAINED,
    /**
     * User-defined reinforced soil type.
     */
    USERDEFINED,
    /**
     * Reinforced soil type is undefined.
     */
    NOTDEFINED,
}
