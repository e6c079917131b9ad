/*
 * Lists the mechanical fastener kinds, ending with USERDEFINED and NOTDEFINED; ordinal() follows
 * this declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcMechanicalFastenerTypeEnum4
{
    ANCHORBOLT,
    BOLT,
    DOWEL,
    NAIL,
    NAILPLATE,
    RIVET,
    SCREW,
    SHEARCONNECTOR,
    STAPLE,
    STUDSHEARCONNECTOR,
    USERDEFINED,
    NOTDEFINED
}
