/*
 * Brings no members of its own; it extends IfcSelect and is typed as an IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

	public class IfcMetricValueSelect2X3 extends IfcSelect implements IIfcType {
}
