/*
 * Fixes three constants whose declared order sets ordinal(): CARTESIAN 0, PARAMETER 1 and
 * UNSPECIFIED 2.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTrimmingPreference2X3
{ 
    CARTESIAN,
    PARAMETER,
    UNSPECIFIED;
}
