/*
 * Declares no members; it reuses IfcSelect entirely and only adds a separate class that is an
 * IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcDefinitionSelect4X3 extends IfcSelect implements IIfcType {
}
