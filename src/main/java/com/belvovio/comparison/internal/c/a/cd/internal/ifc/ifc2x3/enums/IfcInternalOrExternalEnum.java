/*
 * Fixed set of placements: INTERNAL, EXTERNAL, or NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcInternalOrExternalEnum {
    INTERNAL,
    EXTERNAL,
    NOTDEFINED
}
