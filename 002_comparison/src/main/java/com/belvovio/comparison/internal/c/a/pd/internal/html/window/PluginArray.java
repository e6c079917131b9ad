/*
 * Indexed collection of Plugin objects, reachable by position through item or by name through
 * namedItem, plus a refresh call.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.window;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.IndexAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;

@DocReferenceAttribute(fullName = "T:Aspose.Html.Window.IPluginArray")
@ConstructorAttribute()
public interface PluginArray
{

	/**
	 * Count of plugins, used as the bound when stepping through item.
	 */
	@PropertyAttribute()
	@DocReferenceAttribute(fullName = "P:Aspose.Html.Window.IPluginArray.Length")
	int getLength();
	
	/**
	 * Positional accessor; the result for an out-of-range idx is left to the implementation.
	 */
	@IndexAttribute()
	@DocReferenceAttribute(fullName = "I:Aspose.Html.Window.IPluginArray.Index")
	Plugin item(int idx);

	/**
	 * Lookup by name instead of position.
	 */
	@DocReferenceAttribute(fullName = "M:Aspose.Html.Window.IPluginArray.NamedItem(string)")
	Plugin namedItem(String name);
	
	/**
	 * The reload flag is passed to the implementation.
	 */
	@DocReferenceAttribute(fullName = "M:Aspose.Html.Window.IPluginArray.Refresh(bool)")
	void refresh(boolean reload);
}
