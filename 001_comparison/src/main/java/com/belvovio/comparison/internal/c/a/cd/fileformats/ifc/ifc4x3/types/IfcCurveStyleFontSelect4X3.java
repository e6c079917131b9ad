/*
 * Empty subclass of IfcSelect: it has only inherited behavior and also implements IIfcType as its
 * own type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcCurveStyleFontSelect4X3 extends IfcSelect implements IIfcType {
}
