/*
 * Declares what a font request exposes: its font resources, a policy array, a fallback, and
 * defaults and options that can be read or replaced.
 */
package com.belvovio.comparison.internal.core.api.pd.engine.fonts;

import com.belvovio.comparison.internal.core.api.pd.engine.objects.PdfArray;

public interface FontContext  extends FontRequest
{
	FontResources getFontSource();

	PdfArray getFontPolicy();

	FontDefaults getDefaults();
	
	void setDefaults(FontDefaults defaults);

	CellRef getOptions();
	
	void setOptions(CellRef options);

	FontFallback getFallback();

}
