/*
 * Declares an IIfcType that is an IfcSelect and adds no members, so all its behaviour comes from
 * IfcSelect.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcGeometricSetSelect4X3 extends IfcSelect implements IIfcType {
}
