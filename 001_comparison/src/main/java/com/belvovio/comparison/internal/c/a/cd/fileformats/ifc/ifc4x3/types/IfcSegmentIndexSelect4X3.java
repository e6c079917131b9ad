package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * Type IfcSegmentIndexSelect
 *
 * To define a curve segment on an IfcIndexedPolyCurve a segment index is required. This can be of different types
 * which are selected here.
 */
public class IfcSegmentIndexSelect4X3 extends IfcSelect implements IIfcType {
}
