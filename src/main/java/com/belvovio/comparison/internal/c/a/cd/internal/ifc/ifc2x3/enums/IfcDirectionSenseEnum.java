/*
 * Two-value set giving a direction sense as POSITIVE or NEGATIVE, with no undefined option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDirectionSenseEnum {
    POSITIVE,
    NEGATIVE
}
