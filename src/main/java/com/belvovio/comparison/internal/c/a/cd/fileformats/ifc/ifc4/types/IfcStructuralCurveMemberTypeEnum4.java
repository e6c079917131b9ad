package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

/**
 * IfcStructuralCurveMemberTypeEnum.
 * IfcStructuralCurveMemberTypeEnum provides a selection for the different types of curve member assignments.
 * The enumeration items are:
 * - RIGID_JOINED_MEMBER
 * - PIN_JOINED_MEMBER
 * - CABLE
 * - TENSION_MEMBER
 * - COMPRESSION_MEMBER
 * - USERDEFINED
 * - NOTDEFINED
 * <br>
 * RIGID_JOINED_MEMBER and PIN_JOINED_MEMBER designate, that either of the beam end conditions are assumed. The rotational degrees of freedom are linked (RIGID_JOINED_MEMBER) or released (PIN_JOINED_MEMBER).<br>
 * TENSION_MEMBER denotes that the section works in tension. COMPRESSION_MEMBER restricts the section to compression only.
 * 
 */
public enum IfcStructuralCurveMemberTypeEnum4
{
    /**
     * Ordinals run from RIGID_JOINED_MEMBER at 0 to NOTDEFINED at 6.
     */
    RIGID_JOINED_MEMBER,
    PIN_JOINED_MEMBER,
    CABLE,
    /**
     * An enum field holds one item, so a member is either TENSION_MEMBER or COMPRESSION_MEMBER,
     * never both.
     */
    TENSION_MEMBER,
    COMPRESSION_MEMBER,
    USERDEFINED,
    NOTDEFINED;
}
