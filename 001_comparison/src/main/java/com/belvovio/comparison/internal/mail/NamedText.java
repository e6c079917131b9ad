/*
 * A text property typed by TextPropertyToken10 whose value is the input passed through
 * TextTransform.apply once, at construction.
 */
package com.belvovio.comparison.internal.mail;

class NamedText extends TextProperty3
{
	private final String text;

	public NamedText(String value)
	{
		super(TextPropertyToken10);
		this.text = TextTransform.apply(value);
	}

	@Override
	protected String getValue()
	{
		return text;
	};
}
