/*
 * A B-spline curve that also implements StyleSub, adding no members.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.StyleSub;

public class IfcBezierCurve2X3 extends IfcBSplineCurve2X3 implements StyleSub {
}
