package com.belvovio.comparison.internal.c.a.pd.layout;

import com.belvovio.comparison.internal.imaging.ItemBase;
import com.belvovio.comparison.internal.fbx.properties.ValueBase;

public final class LayoutSettings extends ValueBase
{
	private ItemBase options = new ItemBase();
	/**
	 * New settings start with the TextBox layout at position zero.
	 */
	private LayoutType layout = LayoutType.TextBox;
	private int position = 0;
}
