/*
 * A copyable value pairing an integer version, starting at 0, with a DateTime. copy builds a fresh
 * instance and copyTo overwrites both fields of the target.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.bitops.Base;
import com.belvovio.comparison.internal.layout5.core.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.core.defaults.ObjUtil;

class VersionedState extends Base {
	private int version;
	private final DateTime state = new DateTime();

	public VersionedState() {
		this.version = 0;
	}

	public VersionedState copy() {
		VersionedState p = new VersionedState();
		copyTo(p);
		return p;
	}

	public void copyTo(VersionedState p) {
		p.version = this.version;
		this.state.copyTo(p.state);
	}

	private boolean sameState(VersionedState p) {
		return p.version == version && ObjUtil.areEqual(p.state, state);
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Equal only to another VersionedState with the same version and a DateTime that
	 * ObjUtil.areEqual accepts; null gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ObjUtil.referenceEquals(null, obj))
			return false;
		if (ObjUtil.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof VersionedState))
			return false;
		return sameState((VersionedState) obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}
}
