/*
 * Declares a distinct IIfcType with an empty body, so its state and behaviour come entirely from
 * IfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcClassificationSelect4X3 extends IfcSelect
		implements IIfcType {
}
