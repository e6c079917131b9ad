package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * IfcStyleAssignmentSelect.
 * The IfcStyleAssignmentSelect provides a selection of IfcPresentationStyle or IfcExternallyDefinedStyle.
 * 
 */
public class IfcStyleAssignmentSelect4 extends IfcSelect implements IIfcType {
}
