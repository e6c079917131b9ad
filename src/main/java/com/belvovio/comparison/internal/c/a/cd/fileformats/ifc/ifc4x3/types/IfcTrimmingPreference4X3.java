/*
 * Lists three trimming preferences, the last being UNSPECIFIED rather than NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTrimmingPreference4X3{
CARTESIAN,
PARAMETER,
UNSPECIFIED
}
