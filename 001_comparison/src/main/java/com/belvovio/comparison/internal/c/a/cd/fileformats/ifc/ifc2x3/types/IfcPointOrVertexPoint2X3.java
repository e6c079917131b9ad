/*
 * Declares an empty type that inherits its behaviour from IfcSelect and adds only the IIfcType
 * interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcPointOrVertexPoint2X3 extends IfcSelect implements IIfcType
{
}
