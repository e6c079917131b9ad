package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines control type to use for <c>TextInput</c> form fields when saving to HTML.
 */
public final class HtmlControlType
{
	/**
	 * The private constructor stops code outside this class from creating instances.
	 */
	private HtmlControlType()
	{
	}
}
