package com.belvovio.comparison.internal.layout5;

/**
 * Expression that formats value of another expression.
 *
 */
final class FormatExpression extends
	com.belvovio.comparison.internal.layout5.Expression
{
	private final int format;

	/**
	 * Creates a new {@code FormatExpression}.
	 * @param format Format to use.
	 * @param text Text of the expression.
	 */
	public FormatExpression(int format, String text)
	{
		super(0, text);
		this.format = format;
	}

	/**
	 * Creates an independent copy of the expression.
	 * @return The copy of the expression.
	 */
	@Override
	public Expression copy()
	{
		return new FormatExpression(format, getText());
	}

	/**
	 * Applies the format to the given value.
	 * @param value Value to format.
	 * @return The formatted value.
	 */
	public final Object applyFormat(Object value)
	{
		return com.belvovio.comparison.internal.layout5.DelegateTable.dispatch(value,
				format);
	}

	/**
	 * Describes the expression.
	 * @return String that describes the expression.
	 */
	public final String describe()
	{
		return com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.format(
				StringDecoder.decode(new byte[] { }), new Object[] { format });
	}
}
