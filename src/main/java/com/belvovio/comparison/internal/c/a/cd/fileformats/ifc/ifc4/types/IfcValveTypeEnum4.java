/*
 * Lists twenty-three constants in declaration order, which is not alphabetical (DRAWOFFCOCK
 * precedes DOUBLECHECK); values() and ordinal() follow this order, with NOTDEFINED at ordinal 22.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcValveTypeEnum4 {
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
    USERDEFINED,
    NOTDEFINED;

}
