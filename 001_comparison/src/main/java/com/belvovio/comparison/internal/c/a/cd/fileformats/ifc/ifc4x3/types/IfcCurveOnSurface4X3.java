/*
 * Extends IfcSelect without adding anything, so all of its state and methods are IfcSelect's,
 * under a separate IIfcType class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCurveOnSurface4X3 extends IfcSelect implements IIfcType {
}
