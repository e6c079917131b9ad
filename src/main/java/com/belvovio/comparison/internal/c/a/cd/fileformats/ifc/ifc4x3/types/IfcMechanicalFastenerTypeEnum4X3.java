/*
 * Lists 17 fastener kinds, with USERDEFINED and NOTDEFINED declared last so they take the two
 * highest ordinals.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcMechanicalFastenerTypeEnum4X3 {
    ANCHORBOLT,
    BOLT,
    CHAIN,
    COUPLER,
    DOWEL,
    NAIL,
    NAILPLATE,
    RAILFASTENING,
    RAILJOINT,
    RIVET,
    ROPE,
    SCREW,
    SHEARCONNECTOR,
    STAPLE,
    STUDSHEARCONNECTOR,
    USERDEFINED,
    NOTDEFINED
}
