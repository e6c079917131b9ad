/*
 * Holds one calendar date and one local time as two independent references, each read and written
 * through a getter and setter pair whose Order values run 0 to 3.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcEntityBase;

public class IfcDateAndTime extends IfcEntityBase
{
	/**
	 * Null until setDateComponent is called; the setter keeps whatever reference it is given, null
	 * included, with no check.
	 */
	private IfcCalendarDate dateComponent;

	@Order(value = 0)
	@Property
	@Accessor(value = "getDateComponent")
	public final IfcCalendarDate getDateComponent()
	{
		return dateComponent;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setDateComponent")
	public final void setDateComponent(IfcCalendarDate value)
	{
		dateComponent = value;
	}

	/**
	 * Set independently of the date, so either part may be present without the other.
	 */
	private IfcLocalTime timeComponent;

	@Order(value = 2)
	@Property
	@Accessor(value = "getTimeComponent")
	public final IfcLocalTime getTimeComponent()
	{
		return timeComponent;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setTimeComponent")
	public final void setTimeComponent(IfcLocalTime value)
	{
		timeComponent = value;
	}
}
