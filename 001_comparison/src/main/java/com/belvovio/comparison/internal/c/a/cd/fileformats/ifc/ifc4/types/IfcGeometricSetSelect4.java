/*
 * Declares an IfcSelect subtype that also implements IIfcType, adding no fields or methods of its
 * own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcGeometricSetSelect4 extends IfcSelect implements IIfcType
{
}
