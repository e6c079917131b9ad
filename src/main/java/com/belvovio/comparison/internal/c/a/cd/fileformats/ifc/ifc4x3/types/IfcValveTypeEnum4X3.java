/*
 * Lists valve kinds: twenty-one named ones in alphabetical order, then USERDEFINED and NOTDEFINED;
 * ordinal() follows this order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcValveTypeEnum4X3{
AIRRELEASE,
ANTIVACUUM,
CHANGEOVER,
CHECK,
COMMISSIONING,
DIVERTING,
DOUBLECHECK,
DOUBLEREGULATING,
DRAWOFFCOCK,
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
NOTDEFINED
}
