package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.lib.cad.core.metadata.AttributeOrder;
import com.belvovio.comparison.internal.vendor.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;

/// <summary>
/// A zone is a zoning of spaces. The zoned spaces do not need to be adajcent to each other, they may be distributed throughout a site, building, or space.
/// </summary>
public class IfcZone extends IfcSystem
{
	/**
	 * This is the only attribute IfcZone adds over IfcSystem, and it is null until set.
	 * AttributeOrder 0 and 1 are local to this class.
	 */
	private IfcLabel longName;

	/// <summary>
	/// An extended descriptive name for the zone, as it may appear on user interfaces.
	/// </summary>
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getLongName")
	public final IfcLabel getLongName()
	{
		return this.longName;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setLongName")
	public final void setLongName(IfcLabel value)
	{
		this.longName = value;
	}
}
