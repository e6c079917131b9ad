/*
 * Declares a distinct IIfcType with no members of its own, so all its behaviour is inherited from
 * IfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcColourOrFactor4X3 extends IfcSelect implements IIfcType {
}
