/*
 * Lists four constants and has no NOTDEFINED; DISCONTINUOUS has ordinal 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcTransitionCode4 {

    DISCONTINUOUS,
    CONTINUOUS,
    CONTSAMEGRADIENT,
    CONTSAMEGRADIENTSAMECURVATURE;
}
