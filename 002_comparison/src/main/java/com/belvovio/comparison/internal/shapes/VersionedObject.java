/*
 * Holds a hidden flag, an opacity and a transform, and records each real change by bumping a
 * revision counter and, when the owner is a ChangeNotifier, notifying it. Setters and copyFrom
 * compare first, so assigning an equal value leaves the revision unchanged. revisionHash combines
 * this object's revision with the transform's own version.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class VersionedObject extends AbstractMarker {
	public final boolean isHidden() {
		return hidden;
	}

	public final void setHidden(boolean value) {
		// Only a real change bumps the revision and notifies the owner.
		if (!ChecksumFormat.areEqual(hidden, value)) {
			hidden = value;
			touch();
		}
	}

	private boolean hidden;

	public final float getOpacity() {
		return opacity;
	}

	public final void setOpacity(float value) {
		if (!ChecksumFormat.floatEquals(opacity, value)) {
			opacity = value;
			touch();
		}
	}

	private float opacity;
	private TransformData transform;

	/**
	 * Returns the live transform typed as its view, so later copyFrom calls are visible through
	 * it.
	 */
	public final TransformDataView getTransform() {
		return transform;
	}

	private long revision;
	private ThreeDFormat owner;

	public VersionedObject(ThreeDFormat owner) {
		this.owner = owner;
		// The owner must also be a Nestable, or this cast throws ClassCastException.
		transform = new TransformData((Nestable)owner);
	}

	public final void copyFrom(VersionedObject source) {
		// Copies all three values together when any of them differs, with one touch per copy
		// rather than one per field.
		if (!ChecksumFormat.areEqual(transform, source.transform)
				|| !ChecksumFormat.areEqual(hidden, source.hidden)
				|| !ChecksumFormat.floatEquals(opacity, source.opacity)) {
			hidden = source.hidden;
			opacity = source.opacity;
			// Copies into the existing transform instead of replacing it, so earlier getTransform
			// results stay current.
			transform.copyFrom(source.transform);
			touch();
		}
	}

	// Bumps the revision and notifies the owner when it tracks changes
	private void touch() {
		revision += 1L;
		if (BitOps.isInstanceOf(owner, ChangeNotifier.class)) {
			((ChangeNotifier)owner).getChangeSource().notifyChanged();
		}
	}

	final long revisionHash() {
		// Sums this object's revision and the transform's version, so a change counted by either
		// one changes the result.
		return BitOps.castLong(BitOps.castLong(revision, 10)
				+ BitOps.castLong(transform.getVersion(), 10), 10);
	}
}
