/*
 * Empty subclass of IfcSelect that also implements IIfcType; it adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcClassificationSelect4 extends IfcSelect implements IIfcType
{
}
