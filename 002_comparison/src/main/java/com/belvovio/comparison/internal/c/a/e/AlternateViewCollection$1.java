/*
 * Event object behind the owner's inserted notification. Constructing it stores an
 * InsertedEventAdapter over this event in the owner's insertedHandler, which raiseInserted calls.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.EventHandler;

class AlternateViewCollection$1 extends Event<EventHandler> {
	final AlternateViewCollection owner;

	AlternateViewCollection$1(AlternateViewCollection owner) {
		super();
		this.owner = owner;
		this.owner.insertedHandler = new InsertedEventAdapter(this);
	}

}
