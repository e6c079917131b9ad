/*
 * Print settings that pair a page layout mode, defaulting to Print, with page settings that the
 * constructor fills with a new PageSettings through the setter.
 */
package com.belvovio.comparison.internal.c.a.pd.printing;

import com.belvovio.comparison.internal.pdf.PageLayout;
import com.belvovio.comparison.internal.pdf.PageSettings;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.values.ValueBase;

public final class PrintOptions extends ValueBase
{
	private PageLayout printMode = PageLayout.Print;
	private PageSettings settings;

	public PrintOptions()
	{
		setSettings(new PageSettings());
	}

	public final void setSettings(PageSettings value)
	{
		// Stores the reference as given.
		settings = value;
	}
}
