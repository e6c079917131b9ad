/*
 * Holds layout values: a fresh options item, the layout kind defaulting to TextBox, and a position
 * starting at zero.
 */
package com.belvovio.comparison.internal.c.a.pd.layout;

import com.belvovio.comparison.internal.pdf.ItemBase;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.values.ValueBase;

public final class LayoutSettings extends ValueBase
{
	private ItemBase options = new ItemBase();
	private LayoutType layout = LayoutType.TextBox;
	private int position = 0;
}
