/*
 * Output of LayoutBuilder: entries keyed by record name, plus the model-space entry, which may be
 * null.
 */
package com.belvovio.comparison.internal.vendor.lib.cad.core.layout;

import com.belvovio.comparison.internal.vendor.lib.cad.system.collections.generic.Dictionary;

public class LayoutMap {

	public final Dictionary<String, LayoutEntry> layouts;
	public final LayoutEntry modelLayout;

	public LayoutMap(Dictionary<String, LayoutEntry> layouts, LayoutEntry modelLayout) {
		this.layouts = layouts;
		this.modelLayout = modelLayout;
	}

	/**
	 * Checks containsKey first and returns null for a name not in the map.
	 */
	public LayoutEntry getLayout(String name) {
		if (layouts.containsKey(name)) {
			return layouts.get_Item(name);
		}
		return null;
	}

}
