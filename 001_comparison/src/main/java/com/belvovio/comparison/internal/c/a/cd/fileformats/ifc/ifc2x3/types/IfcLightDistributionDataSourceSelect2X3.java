/*
 * Adds nothing to the IfcSelect base except a distinct type that also satisfies IIfcType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelect;

public class IfcLightDistributionDataSourceSelect2X3 extends IfcSelect implements IIfcType
{
}
