/*
 * Empty IfcSelect subclass tagged as IIfcType, giving the classification notation choice its own
 * distinct type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcClassificationNotationSelect2X3 extends IfcSelect implements IIfcType {
}
