/*
 * Pairs a calendar date entity with a local time entity, keeping references to both in separate
 * fields that are read and written independently. Nothing ties the two together: either may be
 * set, replaced or left null without affecting the other, and the class does no conversion or
 * validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDateAndTime(public)
 * 
 */
public class IfcDateAndTime2X3 extends IfcEntityBase
{

	private IfcCalendarDate2X3 dateComponent;
	private IfcLocalTime2X3 timeComponent;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcCalendarDate2X3 getDateComponent()
	{
		return dateComponent;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setDateComponent(IfcCalendarDate2X3 value)
	{
		this.dateComponent = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcLocalTime2X3 getTimeComponent()
	{
		return timeComponent;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setTimeComponent(IfcLocalTime2X3 value)
	{
		this.timeComponent = value;
	}
}
