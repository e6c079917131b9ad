/*
 * Lists four transition codes, with no USERDEFINED or NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTransitionCode4X3{
CONTINUOUS,
CONTSAMEGRADIENT,
CONTSAMEGRADIENTSAMECURVATURE,
DISCONTINUOUS
}
