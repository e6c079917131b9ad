/*
 * Serializes secondRecord as text through PropertyWriter in the default byte encoding, and reads
 * firstRecord back through TokenItemReader.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.text.EncodingOptions;

class ByteRecord extends RecordBase {
	protected Marker firstRecord;
	protected Marker secondRecord;
	
	@Override
	protected byte[] serialize() {
		PropertyWriter writer = new PropertyWriter();
		String tmp = writer.toVCardString(secondRecord);
		return ByteEncodings.getDefault().encode(tmp);
	}
	
	@Override
	protected void readValue(TextReader Reader, EncodingOptions encoding)
	{
		// The one-element array acts as an out parameter: readItem may replace the element, and
		// the next line copies it back into the field.
		Marker[] firstRecord = new Marker [] { this.firstRecord };
		new TokenItemReader().readItem(Reader, firstRecord);
		this.firstRecord = firstRecord[0];
	}
}
