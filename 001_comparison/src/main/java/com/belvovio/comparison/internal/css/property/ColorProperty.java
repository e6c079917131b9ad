/*
 * Declares the inherited "color" property, initially black, on top of ColorPropertyBase. Its parse
 * override runs the base parse first, then replaces an initial result with getInitialValue.
 * Callers therefore get the concrete black constant instead of the initial keyword.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.external.vendor.html.engine.base.ColorPropertyBase;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;

public class ColorProperty extends ColorPropertyBase
{
	@Override
	public String getPropertyName()
	{
		return "color";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.COLOR;
	}

	@Override
	public boolean isInheritable()
	{
		return true;
	}

	@Override
	public CssValue getInitialValue()
	{
		return CssValues.blackColor;
	}

	@Override
	public CssValue parse(CssReader reader, ParseContext context)
	{
		CssValue value = super.parse(reader, context);
		// The comparison uses CssValue.isEqual. Every other value, including other keywords, is
		// returned unchanged.
		if (CssValue.isEqual(value, CssValues.initial))
		{
			return getInitialValue();
		}
		return value;
	}
}
