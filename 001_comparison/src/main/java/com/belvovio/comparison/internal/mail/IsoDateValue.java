/*
 * A date value typed by DateTimeBase.DateToken, built empty, from a time-zone reference and text,
 * or from an IsoDateTime.
 */
package com.belvovio.comparison.internal.mail;

class IsoDateValue extends DateTimeBase
{
	public IsoDateValue()
	{
            super(DateTimeBase.DateToken);
	}

	public IsoDateValue(TimeZoneRef timeZoneId, String value)
	{
            super(DateTimeBase.DateToken, timeZoneId);
            this.setValue(value);
	}

	public IsoDateValue(IsoDateTime value)
	{
		super(DateTimeBase.DateToken);
		// The caller's object is switched to lenient mode before it is stored.
		value.setLenient(true);
		this.setDateTime(value);
	}
}
