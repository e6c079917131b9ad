package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * Type IfcShell
 *
 * Select type for a shell, either closed or open.
 */
public class IfcShell4X3 extends IfcSelect implements IIfcType {
}
