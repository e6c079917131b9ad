/*
 * Inherits everything from IfcSelect and adds no members, giving this select its own class that
 * also implements IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCurveFontOrScaledCurveFontSelect4X3 extends IfcSelect implements IIfcType {
}
