package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * Type IfcResourceSelect
 *
 * Select type for resources.
 */
public class IfcResourceSelect4X3 extends IfcSelect implements IIfcType {
}
