/*
 * Registers the chart event names with EnumBase as named integer members, once, when the class is
 * first initialised.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.system.EnumBase;

//* 
//* The ChartEvent enumeration defines a collection of event names.
public final class ChartEvent extends EnumBase
{
	/**
	 * The private constructor means no instances are made. The members exist only as the
	 * name/value pairs registered below.
	 */
	private ChartEvent()
	{
	}

	static
	{
		// Registers each name under ChartEvent, with Integer.class as the member type. Values
		// follow the listed order, from OnFocusIn at 0 to OnRepeat at 18.
		EnumBase.addEnumMemberInfo(new EnumBase.EnumMemberInfo(ChartEvent.class, Integer.class)
		{
			{
				addValue("OnFocusIn", 0L);
				addValue("OnFocusOut", 1L);
				addValue("OnActivate", 2L);
				addValue("OnClick", 3L);
				addValue("OnMouseDown", 4L);
				addValue("OnMouseUp", 5L);
				addValue("OnMouseOver", 6L);
				addValue("OnMouseMove", 7L);
				addValue("OnMouseOut", 8L);
				addValue("OnLoad", 9L);
				addValue("OnUnload", 10L);
				addValue("OnAbort", 11L);
				addValue("OnError", 12L);
				addValue("OnResize", 13L);
				addValue("OnScroll", 14L);
				addValue("OnZoom", 15L);
				addValue("OnBegin", 16L);
				addValue("OnEnd", 17L);
				addValue("OnRepeat", 18L);
			}
		});
	}
}
