/*
 * Nine constants; declaration order fixes ordinal() and values(), with USERDEFINED and NOTDEFINED
 * last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcStructuralCurveActivityTypeEnum4X3 {
    CONST, DISCRETE, EQUIDISTANT, LINEAR, PARABOLA, POLYGONAL, SINUS, USERDEFINED, NOTDEFINED
}
