/*
 * Wraps an expression text, passing code 28 to the base, and parses it once in the constructor
 * into an optional Double. resolve returns that number when parsing succeeded and otherwise the
 * text with one decoded substring removed.
 */
package com.belvovio.comparison.internal.layout5;

class DoubleValue extends Expression
{
	private Double numericValue = null;

	public DoubleValue(final String s)
	{
		super(28, s);
		final double[] val = new double[] {
			0.0	
		};
		
		// Parsing is skipped when the text contains a decoded marker. Otherwise the text, with
		// another decoded substring removed, is tried with the primary locale and then with the
		// fallback locale, both passing 231, and val receives the parsed number. The || stops at
		// the first locale that succeeds.
		boolean res = (!(com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.contains(getText(), StringDecoder.decode(new byte[] {(byte)(213)})))) && 
		              ((
		            		  com.belvovio.comparison.internal.layout5.common.Defaults.DoubleParser.tryParse(com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.replace(getText(),StringDecoder.decode(new byte[] {(byte)(215)}),
		            		  com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY)
		                      ,231,com.belvovio.comparison.internal.layout5.common.locale.Locales.getPrimaryLocale(), val)
		                      || com.belvovio.comparison.internal.layout5.common.Defaults.DoubleParser.tryParse(com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.replace(getText(),StringDecoder.decode(new byte[] {(byte)(215)}),
		                    		  com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY)
		                    		  ,231,com.belvovio.comparison.internal.layout5.common.locale.Locales.getFallbackLocale(), val)
		                      ));
		
		double result= val[0];
		if (res)
		{
			this.numericValue = result;
		}
	}

	/**
	 * Re-parses the text, then copies numericValue so the copy carries this instance's parse
	 * result.
	 */
	@Override
	public Expression copy()
	{
		final DoubleValue result = new DoubleValue(getText());
		result.numericValue = this.numericValue;
		return result;
	}

	@Override
	public Object resolve()
	{
		if (this.numericValue != null)
		{
			return this.numericValue;
		}
		else
		{
			return com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.replace(getText(), StringDecoder.decode(new byte[] {(byte)(215)}),
		               com.belvovio.comparison.internal.layout5.common.Defaults.EmptyValues.EMPTY);
		}
	}

	/**
	 * Casts to String, so any other type throws ClassCastException. numericValue is set only in
	 * the constructor and copy, so it is not recomputed here.
	 */
	@Override
	protected final void setValue(final Object value)
	{
		setText((String)value);
	}
}
