package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * IfcSurfaceStyleElementSelect.
 * This selection contains the elements, which build the surface style. Within the surface style rendering only the specified elements are regarded.
 * 
 */
public class IfcSurfaceStyleElementSelect4 extends IfcSelect implements IIfcType {
}
