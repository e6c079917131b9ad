package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

/**
 * Type IfcRotationalStiffnessSelect
 *
 * This type IfcRotationalStiffnessSelect enumerates the different forms that a rotational stiffness can have.
 */
public class IfcRotationalStiffnessSelect4X3 extends IfcSelect implements IIfcType {
}
