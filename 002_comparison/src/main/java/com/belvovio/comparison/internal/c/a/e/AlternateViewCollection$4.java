/*
 * Event object behind the owner's linked-resource removal notification. Constructing it stores a
 * LinkedResourceRemovedEventAdapter over this event in the owner's linkedResourceRemovedHandler,
 * which raiseLinkedResourceRemoved calls.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Event;
import com.belvovio.comparison.internal.c.a.e.system.EventHandler;

class AlternateViewCollection$4 extends Event<EventHandler<LinkedResourceRemovedEventArgs>> {
	final AlternateViewCollection owner;

	AlternateViewCollection$4(AlternateViewCollection owner) {
		super();
		this.owner = owner;
		this.owner.linkedResourceRemovedHandler = new LinkedResourceRemovedEventAdapter(this);
	}

}
