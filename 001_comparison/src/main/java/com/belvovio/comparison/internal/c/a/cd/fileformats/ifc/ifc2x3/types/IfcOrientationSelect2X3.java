/*
 * Adds nothing beyond what IfcSelect provides, apart from also implementing IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

	public class IfcOrientationSelect2X3 extends IfcSelect implements IIfcType {
}
