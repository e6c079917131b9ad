/*
 * Forwards named event subscriptions to the source given at construction, casting that source to
 * EventHub on every subscribe call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public final class EventRegistrar
{
	private final EventSource target;

	EventRegistrar(EventSource target)
	{
		this.target = target;
	}

	final <TContextObject> void subscribe(String eventName, HtmlElementRenderer<TContextObject> registration)
	{
		TypeChecks.cast(target, EventHub.class).subscribe(eventName, registration);
	}
}
