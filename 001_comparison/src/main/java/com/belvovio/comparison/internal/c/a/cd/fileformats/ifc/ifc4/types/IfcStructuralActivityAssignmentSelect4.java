package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * IfcStructuralActivityAssignmentSelect.
 * The IfcStructuralActivityAssignmentSelect defines the types of entities to which structural activities can be assigned.
 * 
 */
public class IfcStructuralActivityAssignmentSelect4 extends IfcSelect implements IIfcType {
}
