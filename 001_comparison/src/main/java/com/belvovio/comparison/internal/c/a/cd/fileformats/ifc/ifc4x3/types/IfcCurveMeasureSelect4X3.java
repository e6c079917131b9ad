/*
 * No members are declared here; behavior is inherited from IfcSelect, and the class serves as a
 * distinct IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCurveMeasureSelect4X3 extends IfcSelect implements IIfcType {
}
