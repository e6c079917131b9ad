/*
 * Empty IfcSelect subclass that implements IIfcType, so its only role is as a separate type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCurveStyleFontSelect4 extends IfcSelect implements IIfcType
{
}
