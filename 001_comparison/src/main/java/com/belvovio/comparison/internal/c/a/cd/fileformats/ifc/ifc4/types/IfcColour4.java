/*
 * Declares no fields or methods; it only extends IfcSelect and implements IIfcType as a distinct
 * type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcColour4 extends IfcSelect implements IIfcType
{
}
