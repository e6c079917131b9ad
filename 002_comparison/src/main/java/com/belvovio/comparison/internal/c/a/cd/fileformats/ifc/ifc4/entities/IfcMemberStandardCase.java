package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * Standard case of a member.
 */
public class IfcMemberStandardCase extends IfcMember {
}
