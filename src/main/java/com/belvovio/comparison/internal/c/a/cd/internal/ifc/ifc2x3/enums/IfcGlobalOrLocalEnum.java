/*
 * Two-value set choosing global or local coordinates, with no undefined option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcGlobalOrLocalEnum {
    GLOBAL_COORDS,
    LOCAL_COORDS
}
