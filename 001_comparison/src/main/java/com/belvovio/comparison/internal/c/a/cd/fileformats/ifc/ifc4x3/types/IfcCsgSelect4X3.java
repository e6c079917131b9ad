/*
 * An empty IfcSelect subclass: it adds no fields or methods, only a separate type that is also an
 * IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCsgSelect4X3 extends IfcSelect implements IIfcType {
}
