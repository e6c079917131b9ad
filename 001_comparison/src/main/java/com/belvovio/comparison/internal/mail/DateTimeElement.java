/*
 * Element of kind DATE_TIME_VALUE whose constructors set the initial value from a date value, a
 * string, a context-bound string or a JSON document, or leave it unset, optionally with zone info.
 */
package com.belvovio.comparison.internal.mail;

class DateTimeElement extends DateTimeValueBase
{

	public DateTimeElement()
	{
		super(DATE_TIME_VALUE);
	}

	public DateTimeElement(ZoneInfo zoneInfo)
	{
		super(DATE_TIME_VALUE, zoneInfo);
	}

	public DateTimeElement(com.belvovio.comparison.internal.enumsupport.AddressList value)
	{
		super(DATE_TIME_VALUE);

		setDateTime(value.cloneValue());
	}

	public DateTimeElement(String value)
	{
		super(DATE_TIME_VALUE);
		setValue(value);
	}

	public DateTimeElement(ElementContext context, String value)
	{
		super(DATE_TIME_VALUE, context);
		setValue(value);
	}

	public DateTimeElement(JsonDocument json)
	{
		super(DATE_TIME_VALUE);
		readFrom(json);
	}

}
