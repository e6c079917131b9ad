/*
 * Defines no members, so all state and behavior come from IfcSelect; it also implements IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

	public class IfcObjectReferenceSelect2X3 extends IfcSelect implements IIfcType {
}
