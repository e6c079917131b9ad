/*
 * Holds mutable state: a kind, an angle, a scale and an optional three-value adjustment array. The
 * state can be reset, loaded from a Camera2 or compared with one. Every mutation increments a
 * version counter that other code reads through getVersion. Setting the kind also marks the owning
 * ChangeTracker as focused.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.FloatHelper;

final class ShapeState2 {
	private float angle;
	private float scale;
	private int kind;
	private float[] adjustments = null;
	private final ChangeTracker owner;
	private long version;

	/**
	 * Starts with the same values reset restores; the version stays 0 because no setter runs.
	 */
	ShapeState2(ChangeTracker owner) {
		this.angle = Float.NaN;
		this.scale = Float.NaN;
		this.kind = -1;
		this.adjustments = null;
		this.owner = owner;
	}

	public final int getKind() {
		return this.kind;
	}

	public final void setKind(int kind) {
		this.kind = kind;
		this.getOwner().setFocused(true);
		this.bumpVersion();
	}

	public final float getAngle() {
		return this.angle;
	}

	public final void setAngle(float angle) {
		this.angle = angle;
		this.bumpVersion();
	}

	public final float getScale() {
		return this.scale;
	}

	public final void setScale(float scale) {
		this.scale = scale;
		this.bumpVersion();
	}

	/**
	 * Any NaN argument makes the sum NaN and clears the array, so (1, NaN, 2) leaves adjustments
	 * null. Otherwise the existing array is reused, so a reference from peekAdjustments sees the
	 * new values while getAdjustments callers keep their copies.
	 */
	public final void setAdjustments(float modZ, float angAdj, float mapModel) {
		if (!FloatHelper.isNaN(modZ + angAdj + mapModel)) {
			if (this.adjustments == null) {
				this.adjustments = new float[3];
			}
			this.adjustments[0] = modZ;
			this.adjustments[1] = angAdj;
			this.adjustments[2] = mapModel;
		} else {
			this.adjustments = null;
		}
		this.bumpVersion();
	}

	public final float[] getAdjustments() {
		return this.adjustments != null ? this.adjustments.clone() : null;
	}

	final ChangeTracker getOwner() {
		return this.owner;
	}

	final float[] peekAdjustments() {
		return this.adjustments;
	}

	/**
	 * Adds 2 to the version, once inside setKind and once directly, and through setKind also marks
	 * the owner focused.
	 */
	final void reset() {
		this.adjustments = null;
		this.setKind(-1);
		this.angle = Float.NaN;
		this.scale = Float.NaN;
		this.bumpVersion();
	}

	final void copyFrom(final Camera2 source) {
		this.adjustments = source.getRotationAngles();
		this.setKind(source.getPresetType());
		this.angle = source.getRotationX();
		this.scale = source.getRotationY();
		this.bumpVersion();
	}

	final long getVersion() {
		return this.version;
	}

	private void bumpVersion() {
		++this.version;
	}

	// Compares against a Camera2 snapshot; any other object falls back to identity.
	@Override
	public boolean equals(Object obj) {
		Camera2 v;
		float[] p;
		if ((v = TypeChecks.tryCast(obj, Camera2.class)) == null) {
			return super.equals(obj);
		}
		if ((p = v.getOffsetVector()) == null && this.adjustments != null
				|| p != null && this.adjustments == null) {
			return false;
		}
		if (this.adjustments != null && p != null) {
			if (this.adjustments.length != p.length) {
				return false;
			}
			for (int i = 0; i < this.adjustments.length; ++i) {
				if (this.adjustments[i] != p[i]) {
					return false;
				}
			}
		}
		// Float == treats NaN as unequal to itself, so while angle or scale is still NaN this
		// never returns true.
		return this.angle == v.getRotationX() && this.scale == v.getRotationY() &&
				this.kind == v.getPresetType();
	}

	@Override
	public int hashCode() {
		// A constant stays consistent with equals for both Camera2 and identity comparisons, but
		// every instance lands in the same hash bucket.
		return 23456;
	}
}
