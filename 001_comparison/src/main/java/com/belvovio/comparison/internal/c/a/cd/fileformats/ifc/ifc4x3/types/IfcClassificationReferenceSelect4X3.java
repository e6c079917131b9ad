/*
 * Declares a separate IIfcType that adds no members, so its state and behaviour are inherited from
 * IfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcClassificationReferenceSelect4X3 extends IfcSelect
		implements IIfcType {
}
