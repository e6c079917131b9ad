/*
 * Holds two mutable flags, forceSpans and includeHidden, which start false and true.
 */
package com.belvovio.comparison.internal.fields2;

final class TextOptions
{
	private boolean forceSpans;
	private boolean includeHidden;
	TextOptions()
	{
		this.forceSpans = false;
		this.includeHidden = true;
	}
	final boolean getForceSpans()
	{
		return this.forceSpans;
	}
	final void setForceSpans(boolean value)
	{
		this.forceSpans = value;
	}
	final boolean isIncludeHidden()
	{
		return this.includeHidden;
	}
	final void setIncludeHidden(boolean value)
	{
		this.includeHidden = value;
	}
}
