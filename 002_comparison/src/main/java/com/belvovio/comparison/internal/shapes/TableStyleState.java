/*
 * Holds a table's style override and its extension-list fill. TableConverter sets them on import
 * and reads both on export.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.EffectContainer;

class TableStyleState extends IOwner {
	public StyleOverride getTable() {
		return table;
	}

	public void setTable(StyleOverride value) {
		table = value;
	}

	public EffectContainer getFill() {
		return fill;
	}

	public void setFill(EffectContainer value) {
		fill = value;
	}

	private StyleOverride table;
	private EffectContainer fill;
}
