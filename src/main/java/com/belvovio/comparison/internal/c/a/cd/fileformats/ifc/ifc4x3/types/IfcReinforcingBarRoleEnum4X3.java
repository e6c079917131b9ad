package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcReinforcingBarRoleEnum
 *
 * Role of a reinforcing bar.
 */
public enum IfcReinforcingBarRoleEnum4X3 {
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
     * The reinforcement bar should be regarded as punching reinforcement.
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
     * The reinforcement bar should be regarded as a stud.
     */
    STUD,
    /**
     * User-defined description of the reinforcing bar role.
     */
    USERDEFINED,
    /**
     * Description of the reinforcing bar role is undefined.
     */
    NOTDEFINED,
}
