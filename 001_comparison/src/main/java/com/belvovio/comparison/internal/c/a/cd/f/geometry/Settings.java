/*
 * Holds a list of homogeneous points, a list of doubles and an enabled flag, each behind a plain
 * getter and setter. Both lists stay null until they are set, and nothing checks whether their
 * lengths match.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class Settings implements Geometric {
	private ItemList<HomogeneousPoint> entries;

	public final ItemList<HomogeneousPoint> getEntries() {
		return entries;
	}

	public final void setEntries(ItemList<HomogeneousPoint> value) {
		entries = value;
	}

	private ItemList<Double> values;

	public final ItemList<Double> getValues() {
		return values;
	}

	public final void setValues(ItemList<Double> value) {
		values = value;
	}

	private boolean enabled;

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean value) {
		enabled = value;
	}
}
