/*
 * Five location kinds and NOTDEFINED, with no USERDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcInternalOrExternalEnum4 { 
    INTERNAL, 
    EXTERNAL, 
    EXTERNAL_EARTH, 
    EXTERNAL_WATER, 
    EXTERNAL_FIRE, 
    NOTDEFINED}
