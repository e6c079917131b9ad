/*
 * All behavior comes from IfcSelect; this subclass adds nothing but its own type, which also
 * implements IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcDerivedMeasureValue4X3 extends IfcSelect implements IIfcType {
}
