/*
 * Two DoublePoint endpoints, first and second, that are read from a ByteStreamReader or copied
 * from another pair, with equality on both points.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class LinePair extends DataObject implements Cloneable {
	public DoublePoint first = new DoublePoint();
	public DoublePoint second = new DoublePoint();

	/**
	 * Reads first and then second from the stream, and swapping the two reads would swap the
	 * endpoints. Each point is read into a temporary and copied into the existing field object, so
	 * first and second stay the same instances that other code may already hold.
	 */
	public final LinePair readPair(ByteStreamReader reader) {
		DoublePoint temporaryVariable_0 = (new DoublePoint()).readFrom(reader);
		temporaryVariable_0.copyTo(first);
		temporaryVariable_0 = (new DoublePoint()).readFrom(reader);
		temporaryVariable_0.copyTo(second);
		return this;
	}

	/**
	 * Fills the target's existing points instead of sharing this pair's points.
	 */
	public void copyTo(LinePair anotherObj) {
		first.copyTo(anotherObj.first);
		second.copyTo(anotherObj.second);
	}

	public LinePair copy() {
		LinePair anotherObj = new LinePair();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(LinePair otherObj) {
		return (ObjectUtils.areEqual(otherObj.first, this.first)) && (ObjectUtils.areEqual(otherObj.second, this.second));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof LinePair) {
			return isEqualTo((LinePair) obj);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object output) {
		copyTo((LinePair) output);
	}

}
