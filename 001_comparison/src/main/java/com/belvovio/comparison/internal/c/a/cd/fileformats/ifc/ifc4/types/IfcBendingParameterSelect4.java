/*
 * Declares an empty IfcSelect subclass that gives the bending parameter select its own IIfcType
 * class, with all behavior inherited.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcBendingParameterSelect4 extends IfcSelect implements IIfcType {

}
