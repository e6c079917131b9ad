/*
 * Declares a distinct IIfcType with no members of its own, so its state and behaviour come
 * entirely from IfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcBooleanOperand4X3 extends IfcSelect
		implements IIfcType {
}
