package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcReinforcingBarTypeEnum
 *
 * Types of reinforcing bar.
 */
public enum IfcReinforcingBarTypeEnum4X3 {
    /**
     * The reinforcement bar should be regarded as anchoring.
     */
    ANCHORING,
    /**
     * The reinforcement bar should be regarded as edge reinforcement.
     */
    EDGE,
    /**
     * The reinforcement bar should be regarded as a ligature.
     */
    LIGATURE,
    /**
     * The reinforcement bar should be regarded as a main reinforcement.
     */
    MAIN,
    /**
     * The reinforcement bar should be regarded as a punching reinforcement.
     */
    PUNCHING,
    /**
     * The reinforcement bar should be regarded as ring reinforcement.
     */
    RING,
    /**
     * The reinforcement bar should be regarded as shear reinforcement.
     */
    SHEAR,
    /**
     * The reinforcement bar should be regarded as a spacebar.
     */
    SPACEBAR,
    /**
     * The reinforcement bar should be regarded as a stud.
     */
    STUD,
    /**
     * User-defined description of the reinforcing bar type.
     */
    USERDEFINED,
    /**
     * Description of the reinforcing bar type is undefined.
     */
    NOTDEFINED,
}
