package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 IfcPointOrVertexPoint4X3 select type.
 */
public class IfcPointOrVertexPoint4X3  extends IfcSelect implements IIfcType {

}
