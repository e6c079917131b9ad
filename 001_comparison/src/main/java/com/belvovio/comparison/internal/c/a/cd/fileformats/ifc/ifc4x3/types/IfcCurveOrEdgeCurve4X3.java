/*
 * Adds no code beyond its declaration; IfcSelect supplies every member, and this class just names
 * a distinct IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCurveOrEdgeCurve4X3 extends IfcSelect implements IIfcType {
}
