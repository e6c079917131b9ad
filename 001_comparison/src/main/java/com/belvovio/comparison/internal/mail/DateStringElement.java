/*
 * Element of kind DATE_VALUE whose constructors either leave the value unset or set it from a
 * string, a date value or a context-bound string.
 */
package com.belvovio.comparison.internal.mail;

class DateStringElement extends BaseOptions
{

	public DateStringElement()
	{
		super(DATE_VALUE);
	}

	public DateStringElement(String value)
	{
		super(DATE_VALUE);
		setValue(value);
	}

	public DateStringElement(com.belvovio.comparison.internal.enumsupport.AddressList value)
	{
		super(DATE_VALUE);

		setDate(value.cloneValue(), true);
	}

	public DateStringElement(ElementContext context, String value)
	{
		super(DATE_VALUE, context);
		setValue(value);
	}

}
