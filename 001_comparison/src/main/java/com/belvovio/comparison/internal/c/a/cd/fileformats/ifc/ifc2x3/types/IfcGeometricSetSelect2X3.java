/*
 * Declares a type with no members of its own that combines the IfcSelect base with the IIfcType
 * interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcGeometricSetSelect2X3 extends IfcSelect implements IIfcType
{
}
