package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * IfcSurfaceOrFaceSurface.
 * A selection of either IfcSurface or IfcFaceSurface, used when representing a positioned surface within a three dimensional geometric context.
 * 
 */
public class IfcSurfaceOrFaceSurface4 extends IfcSelect implements IIfcType {
}
