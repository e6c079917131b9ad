/*
 * Two-value set marking a dimension extent end as ORIGIN or TARGET, with no undefined option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDimensionExtentUsage {
    ORIGIN,
    TARGET,
}
