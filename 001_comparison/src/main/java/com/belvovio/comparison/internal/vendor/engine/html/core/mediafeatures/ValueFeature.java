/*
 * Shared base for length-valued features. It converts the CSS value to a CssLength once, at
 * construction, and subclasses compare that length with page dimensions in their matches methods.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures;

import com.belvovio.comparison.internal.vendor.engine.html.core.lengths.CssLength;
import com.belvovio.comparison.internal.vendor.engine.html.core.media.MediaFeature;
import com.belvovio.comparison.internal.css.value2.CssLengthOrKeyword;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;

public abstract class ValueFeature extends MediaFeature
{
	private CssLength valueInfo;

	protected ValueFeature(String name, CssValue value)
	{
		super(name, value);
		// The conversion happens once, so every later matches call reuses the same CssLength
		// instead of re-reading the CSS value.
		valueInfo = CssLengthOrKeyword.fromCssValue(value);
	}

	protected CssLength getValueInfo()
	{
		return valueInfo;
	}
}
