/*
 * Declares no members of its own; all state and behavior come from IfcSelect, and the distinct
 * class also counts as an IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCoordinateReferenceSystemSelect4X3 extends IfcSelect implements IIfcType {
}
