/*
 * Two constants only; AHEAD has ordinal 0 and BEHIND has ordinal 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAheadOrBehind2X3
{
    AHEAD,
    BEHIND
}
