/*
 * Writes endDate as calendar text in the default byte encoding and reads startDate back through
 * CalendarReader2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.text.EncodingOptions;

class CalendarRecord extends RecordBase {
	protected Calendar startDate;
	protected Calendar endDate;
	
	@Override
	protected byte[] serialize() {
		ValueWriter writer = new ValueWriter();
		String tmp = writer.formatCalendar(endDate);
		return ByteEncodings.getDefault().encode(tmp);
	}
	
	@Override
	protected void readValue(TextReader Reader, EncodingOptions encoding) {
		// Wrapping startDate in a one-element array lets readCalendars replace it; the element is
		// then stored back in the field.
		Calendar[] calendars = new Calendar[] { this.startDate };
		new CalendarReader2().readCalendars(Reader, calendars);
		this.startDate = calendars[0];
	}	
}
