package com.belvovio.comparison.internal.mail;

import java.util.Date;

class DateConverter
{
	/**
	 * Converts a date-time value to a Date.
	 *
	 * @param dateTime A date-time value
	 * @return The converted date, or null if dateTime is null
	 */
	public static Date toDate(com.belvovio.comparison.internal.enumsupport.AddressList dateTime)
	{
		if (dateTime == null)
		{
			return null;
		}
		if (dateTime.getKind() == 1)
		{
			return com.belvovio.comparison.internal.enumsupport.AddressList.toJavaDate(dateTime.cloneValue().toLocalTime());
		}

		return com.belvovio.comparison.internal.enumsupport.AddressList.toJavaDate(dateTime);
	}

	/**
	 * Converts a Date to a date-time value.
	 *
	 * @param localDateTime A Date
	 * @return The converted value, or null if localDateTime is null
	 */
	public static com.belvovio.comparison.internal.enumsupport.AddressList fromDate(Date localDateTime)
	{
		if (localDateTime != null)
		{
			return com.belvovio.comparison.internal.enumsupport.AddressList.fromJavaDate(localDateTime).normalizeKind();
		}

		return null;
	}
}
