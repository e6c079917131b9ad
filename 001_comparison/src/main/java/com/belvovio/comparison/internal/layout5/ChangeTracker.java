/*
 * Holds a pending and a committed Snapshot plus a depth counter; the constructor creates both
 * snapshots and sets depth to zero through setDepth.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.et.Snapshot;

class ChangeTracker extends TrackerBase {

	private Snapshot pending;
	private Snapshot committed;
	private int depth;

	public ChangeTracker() {
		pending = new Snapshot();
		committed = new Snapshot();
		setDepth(0);
	}

	public final void setDepth(int value) {
		depth = value;
	}

}
