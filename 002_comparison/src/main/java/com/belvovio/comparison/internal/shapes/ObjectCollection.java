/*
 * Holds a list of ObjectGroup items and one SettingsStore. attachSettings calls copyInto on the
 * given store with the held store as target, instead of swapping it, so getSettings keeps
 * returning the same object.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.core.SettingsStore;

class ObjectCollection extends AbstractMarker {
	private ItemList<ObjectGroup> items = new ItemList<ObjectGroup>();
	private SettingsStore settings = new SettingsStore();

	public ItemList<ObjectGroup> getItems() {
		return this.items;
	}

	public SettingsStore getSettings() {
		return this.settings;
	}

	public void attachSettings(SettingsStore settings) {
		settings.copyInto(this.settings);
	}
}
