package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * IfcSpecularHighlightSelect.
 * Select type for the specular highlight value of a surface style rendering.
 * 
 */
public class IfcSpecularHighlightSelect4 extends IfcSelect implements IIfcType {
}
