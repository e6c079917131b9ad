/*
 * Wraps the mutable list of ActiveXControlEntry items that FontCatalog exposes, which the font
 * converter fills on load and walks on save.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.collections.ItemList;

class ControlList extends AbstractMarker
{
	private ItemList<ActiveXControlEntry> entries = new ItemList<ActiveXControlEntry>();

	public final ItemList<ActiveXControlEntry> getEntries()
	{
		return entries;
	}
}
