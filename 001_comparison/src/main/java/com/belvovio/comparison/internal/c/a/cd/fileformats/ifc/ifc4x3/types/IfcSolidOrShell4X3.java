package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * Type IfcSolidOrShell
 *
 * The type IfcSolidOrShell is a select of either a solid or a shell.
 */
public class IfcSolidOrShell4X3 extends IfcSelect implements IIfcType {
}
