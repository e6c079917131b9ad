/*
 * Event object behind the owner's cleared notification. Constructing it stores a
 * ClearedEventAdapter over this event in the owner's clearedHandler, which ensureSyncRoot calls.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.EventHandler;

class AlternateViewCollection$2 extends Event<EventHandler> {
	final AlternateViewCollection owner;

	AlternateViewCollection$2(AlternateViewCollection owner) {
		super();
		this.owner = owner;
		this.owner.clearedHandler = new ClearedEventAdapter(this);
	}

}
