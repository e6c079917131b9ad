/*
 * Fixes four constants; declared order sets ordinal(), so DISCONTINUOUS is 0 and the last is 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcTransitionCode2X3
{ 
    DISCONTINUOUS,
    CONTINUOUS,
    CONTSAMEGRADIENT,
    CONTSAMEGRADIENTSAMECURVATURE;
}
