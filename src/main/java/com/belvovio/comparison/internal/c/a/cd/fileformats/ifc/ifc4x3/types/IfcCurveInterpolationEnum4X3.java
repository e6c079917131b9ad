/*
 * Names the curve interpolation modes, ending with NOTDEFINED and offering no USERDEFINED
 * constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCurveInterpolationEnum4X3 {
    LINEAR, LOG_LINEAR, LOG_LOG, NOTDEFINED;
}
