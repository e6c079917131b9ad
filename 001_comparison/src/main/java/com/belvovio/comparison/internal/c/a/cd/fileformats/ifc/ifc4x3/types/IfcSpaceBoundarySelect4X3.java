/*
 * Has no members of its own; it extends IfcSelect and implements IIfcType, so any behaviour it has
 * comes from IfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcSpaceBoundarySelect4X3 extends IfcSelect implements IIfcType {
}
