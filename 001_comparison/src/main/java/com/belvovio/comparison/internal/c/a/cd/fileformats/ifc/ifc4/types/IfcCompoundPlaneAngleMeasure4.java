package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.aa;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.b;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

/**
 * Simple data types
 */
public class IfcCompoundPlaneAngleMeasure4 implements IIfcType
{
	/**
	 * List of aggregations for parameter: IfcCompoundPlaneAngleMeasure
	 */
	private IfcCollection<Long> value;

	/**
	 * Parameter IfcCompoundPlaneAngleMeasure is aggregation of simple types
	 */
	@b(a = long.class)
	@aa(a = 0)
	public final IfcCollection<Long> getValue()
	{
		// Returns the stored reference, which is null before setValue. The elements are boxed
		// Long, so the list can hold null entries.
		return value;
	}

	@b(a = long.class)
	@aa(a = 1)
	public final void setValue(IfcCollection<Long> value)
	{
		// Stored by reference, with no copy and no check on the element count or values.
		this.value = value;
	}
}
