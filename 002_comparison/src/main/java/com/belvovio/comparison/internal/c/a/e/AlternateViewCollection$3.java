/*
 * Event object behind the owner's removed notification. Constructing it stores a
 * RemovedEventAdapter over this event in the owner's removedHandler, which raiseRemoved calls with
 * the view.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.EventHandler;

class AlternateViewCollection$3 extends Event<EventHandler<AlternateViewRemovedEventArgs>> {
	final AlternateViewCollection owner;

	AlternateViewCollection$3(AlternateViewCollection owner) {
		super();
		this.owner = owner;
		this.owner.removedHandler = new RemovedEventAdapter(this);
	}

}
