/*
 * Declares nothing itself; it is an IfcSelect subtype that also implements IIfcType, and all its
 * behaviour is inherited.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcLibrarySelect4X3 extends IfcSelect implements IIfcType
{
}
