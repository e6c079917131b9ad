/*
 * Holds two lists of DateTime values, items and backupItems, which the constructor creates empty,
 * and a level that starts at 1 and can be replaced through setLevel.
 */
package com.belvovio.comparison.internal.layout5;

public final class ItemStore {
	private com.belvovio.comparison.internal.layout5.shared.Defaults.ItemList<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime> items;
	private com.belvovio.comparison.internal.layout5.shared.Defaults.ItemList<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime> backupItems;
	private int level;
	
	public ItemStore() {
		items = new com.belvovio.comparison.internal.layout5.shared.Defaults.ItemList<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime>();
		backupItems = new com.belvovio.comparison.internal.layout5.shared.Defaults.ItemList<com.belvovio.comparison.internal.layout5.shared.Defaults.DateTime>();
		
		setLevel(1);
	}
	
	public final void setLevel(int level) {
		this.level = level;
	}
}
