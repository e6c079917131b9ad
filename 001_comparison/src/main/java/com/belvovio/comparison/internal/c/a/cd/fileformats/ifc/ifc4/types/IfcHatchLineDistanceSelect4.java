/*
 * An empty IfcSelect subclass that implements IIfcType, giving a distinct class with inherited
 * behaviour only.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcHatchLineDistanceSelect4 extends IfcSelect implements IIfcType
{
}
