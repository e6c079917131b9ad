/*
 * Five constants, ending with USERDEFINED and NOTDEFINED; ordinals follow declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDataOriginEnum2X3 {
    MEASURED,
    PREDICTED,
    SIMULATED,
    USERDEFINED,
    NOTDEFINED
}
