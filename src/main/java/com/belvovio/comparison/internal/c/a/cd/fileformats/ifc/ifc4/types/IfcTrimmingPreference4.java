/*
 * Lists three constants, with UNSPECIFIED last and no NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcTrimmingPreference4 {

    CARTESIAN,
    PARAMETER,
    UNSPECIFIED;
}
