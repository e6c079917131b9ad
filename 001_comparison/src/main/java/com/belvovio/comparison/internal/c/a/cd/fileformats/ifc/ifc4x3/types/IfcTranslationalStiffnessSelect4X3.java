/*
 * Declares no members of its own, so everything it does comes from IfcSelect; it also implements
 * IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcTranslationalStiffnessSelect4X3 extends IfcSelect implements IIfcType{
}
