/*
 * DATA and POWER box kinds, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcJunctionBoxTypeEnum4 { 
    DATA, 
    POWER, 
    USERDEFINED, 
    NOTDEFINED}
