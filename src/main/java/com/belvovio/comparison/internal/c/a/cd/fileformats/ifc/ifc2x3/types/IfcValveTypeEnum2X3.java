/*
 * Fixes twenty-three constants whose declared order sets ordinal() and compareTo(), starting with
 * AIRRELEASE at 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcValveTypeEnum2X3
{ 
    AIRRELEASE,
    ANTIVACUUM,
    CHANGEOVER,
    CHECK,
    COMMISSIONING,
    DIVERTING,
    DRAWOFFCOCK,
    DOUBLECHECK,
    DOUBLEREGULATING,
    FAUCET,
    FLUSHING,
    GASCOCK,
    GASTAP,
    ISOLATING,
    MIXING,
    PRESSUREREDUCING,
    PRESSURERELIEF,
    REGULATING,
    SAFETYCUTOFF,
    STEAMTRAP,
    STOPCOCK,
    /**
     * Any constant inserted earlier shifts USERDEFINED and NOTDEFINED from their current ordinals,
     * 21 and 22.
     */
    USERDEFINED,
    NOTDEFINED;
}
