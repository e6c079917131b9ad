/*
 * Five heat exchanger kinds, ending with USERDEFINED then NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcHeatExchangerTypeEnum4X3 {
    PLATE,
    SHELLANDTUBE,
    TURNOUTHEATING,
    USERDEFINED,
    NOTDEFINED
}
