/*
 * Empty IfcSelect subclass tagged as IIfcType, giving the curve-or-edge-curve choice its own
 * distinct Java type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCurveOrEdgeCurve2X3 extends IfcSelect implements IIfcType {
}
