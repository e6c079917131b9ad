/*
 * Three trimming preferences, UNSPECIFIED last, with no USERDEFINED or NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcTrimmingPreference {
    CARTESIAN,
    PARAMETER,
    UNSPECIFIED
}
