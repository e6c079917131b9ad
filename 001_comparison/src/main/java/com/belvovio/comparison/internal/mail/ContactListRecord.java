/*
 * A record that serialises a request as up to three fields: one always carries the fixed value 30,
 * one carries the name only when it is set, and one is a fixed pair. When reading, it keeps the
 * name and parses each element of an optional list into a Contact through ContactParser.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.mail.platform.output.FieldWriter;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.platform.properties.PropertyEntry;
import com.belvovio.comparison.internal.mail.platform.properties.PropertyList;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ContactListRecord extends RecordBase
{
	protected EmptyList<Contact> contacts;
	protected String name;

	@Override
	protected void writeFields(FieldWriter writer)
	{
		writer.writeField(StringDecoder.decode(new byte[] {}), "30");
		// A null or empty name omits this field entirely rather than writing an empty value.
		if (!StringUtils.isNullOrEmpty(name))
			writer.writeField(StringDecoder.decode(new byte[] {}), name);
		writer.writeField(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
	}

	@Override
	protected void readFields(PropertyEntry entry, ParamBuilder params)
	{
		name = entry.getString(StringDecoder.decode(new byte[] {}));
		PropertyList contactList = entry.findList(StringDecoder.decode(new byte[] {}));
		// When the list is absent, the name is still kept and contacts is left untouched.
		// Otherwise parsed contacts are appended, so repeated reads accumulate.
		if (contactList == null)
			return;
		for (int i = 0; i < contactList.size(); ++i)
			contacts.add(new ContactParser(contactList.get(i)).parse());
	}
}
