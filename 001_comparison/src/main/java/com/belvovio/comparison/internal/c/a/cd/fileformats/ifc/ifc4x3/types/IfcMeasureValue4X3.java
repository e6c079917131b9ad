/*
 * Declares no members and inherits all behaviour from IfcSelect, acting as a distinct IIfcType
 * class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcMeasureValue4X3 extends IfcSelect implements IIfcType {
}
