package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

/**
 * Represents a shape in SVG output.
 */
public final class SvgShape implements ISvgShape
{
	/**
	 * Keyed by the event type int. The SortedList keeps at most one handler per event, in
	 * ascending key order.
	 */
	private SortedList<Integer, String> eventHandlers = new SortedList<Integer, String>();

	private String shapeId;

	SvgShape() {
	}
	
	/**
	 * Sets shape event script handler
	 * @param eventType the event
	 * @param handler handler text
	*/
	@Override
	public final void setEventHandler(int eventType, String handler) {
		// A null handler removes the entry for that event; a non-null handler replaces any
		// existing one.
		if (handler != null) {
			eventHandlers.set_Item(eventType, handler);
		} else {
			eventHandlers.removeItemByKey(eventType);
		}
	}

	final IGenericDictionary<Integer, String> getEventHandlers() {
		return eventHandlers;
	}
	
	/**
	 * True when there is a non-blank id or at least one handler.
	 */
	final boolean hasContent() {	
		return !StringExtensions.isNullOrWhitespace(shapeId) || eventHandlers.size() > 0; 
	}
	
	/**
	 * Gets the Id attribute value.
	*/
	public final String getId() {
		return shapeId;
	}
}
