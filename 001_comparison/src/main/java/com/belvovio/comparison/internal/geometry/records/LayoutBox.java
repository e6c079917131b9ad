/*
 * Groups width, height and depth with a nested IntIndex margin and a nested DependencyData
 * settings, and supports copy, clone and equality. copyTo fills the target's existing nested
 * objects. The copy's margin is therefore separate from the source's, but its settings holds the
 * same arrays as the source because DependencyData.copyTo assigns them by reference.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.vendor.lib.imaging.geometry.base.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class LayoutBox extends DataObject implements Cloneable {
	public int width;
	public int height;
	public IntIndex margin = new IntIndex();
	public int depth;
	/**
	 * Created with the box and never replaced by copyTo.
	 */
	public DependencyData settings = new DependencyData();

	public void copyTo(LayoutBox anotherObj) {
		anotherObj.width = this.width;
		anotherObj.height = this.height;
		this.margin.copyTo(anotherObj.margin);
		anotherObj.depth = this.depth;
		this.settings.copyTo(anotherObj.settings);
	}

	public LayoutBox copy() {
		LayoutBox anotherObj = new LayoutBox();
		copyTo(anotherObj);
		return anotherObj;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isEqualTo(LayoutBox otherObj) {
		// The int fields are compared with ==, and margin and settings through
		// ObjectUtils.areEqual.
		return (otherObj.width == this.width) && (otherObj.height == this.height) && (ObjectUtils.areEqual(otherObj.margin, this.margin)) && (otherObj.depth == this.depth) && (ObjectUtils.areEqual(otherObj.settings, this.settings));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj instanceof LayoutBox) {
			return isEqualTo((LayoutBox) obj);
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
		copyTo((LayoutBox) output);
	}

}
