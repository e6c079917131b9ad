/*
 * A variant of the list reader that keeps only contacts whose nested name entry equals targetName.
 * It parses each match with ContactParser and appends it to contacts.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.platform.properties.PropertyEntry;
import com.belvovio.comparison.internal.mail.platform.properties.PropertyList;

class ContactSearchReader extends ContactListRecord
{
	private String targetName;

	@Override
	protected void readFields(PropertyEntry entry, ParamBuilder params)
	{
		name = entry.getString(StringDecoder.decode(new byte[] {}));
		PropertyList contactList = entry.findList(StringDecoder.decode(new byte[] {}));
		if (contactList == null)
			return;
		for (int i = 0; i < contactList.size(); ++i)
		{
			PropertyEntry fnEntry = contactList.get(i);
			PropertyList fnLst = fnEntry.findList(StringDecoder.decode(new byte[] {}));
			// A contact is checked only if its nested list exists, is non-empty, and its first
			// element holds the entry. Contacts that fail any of these checks are skipped without
			// error.
			if (fnLst != null && fnLst.size() > 0)
			{
				if (fnLst.get(0).findEntry(StringDecoder.decode(new byte[] {})) != null)
				{
					PropertyEntry nEntry = fnLst.get(0).findEntry(StringDecoder.decode(new byte[] {}));
					// The match is exact and case-sensitive, because it uses String.equals.
					if (targetName.equals(nEntry.getString(StringDecoder.decode(new byte[] {}))))
						contacts.add(new ContactParser(fnEntry).parse());
				}
			}
		}
	}
}
