/*
 * A record that writes one fixed field pair when serialising. When reading, it hands the whole
 * property entry to ContactParser and keeps the single Contact it returns.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.output.FieldWriter;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.platform.properties.PropertyEntry;

class ContactDetailsReader extends RecordBase
{
	private Contact contact;

	@Override
	protected void writeFields(FieldWriter writer)
	{
		writer.writeField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
	}

	@Override
	protected void readFields(PropertyEntry entry, ParamBuilder params)
	{
		contact = new ContactParser(entry).parse();
	}
}
