package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * Type IfcSizeSelect
 *
 * The type IfcSizeSelect enumerates the different kinds of size values.
 */
public class IfcSizeSelect4X3 extends IfcSelect implements IIfcType {
}
