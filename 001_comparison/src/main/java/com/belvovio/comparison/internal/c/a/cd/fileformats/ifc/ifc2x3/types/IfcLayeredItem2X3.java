/*
 * Adds no members; it only gives IfcSelect a distinct subtype that implements IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcLayeredItem2X3 extends IfcSelect implements IIfcType
{
}
