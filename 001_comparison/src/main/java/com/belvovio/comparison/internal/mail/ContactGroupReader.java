/*
 * Reads group records from a property list into the groups collection, and writes no fields when
 * serialising.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.output.FieldWriter;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.platform.properties.PropertyEntry;
import com.belvovio.comparison.internal.mail.platform.properties.PropertyList;

class ContactGroupReader extends RecordBase
{
	protected ContactGroupCollection groups;

	@Override
	protected void writeFields(FieldWriter writer)
	{
	}

	@Override
	protected void readFields(PropertyEntry entry, ParamBuilder params)
	{
		// Each list element becomes a ConnectionInfo. It is added to groups before its label and
		// name are set, so the collection holds the same object that gets filled in afterwards.
		// Groups are appended to whatever the collection already contains.
		PropertyList itemsList = entry.getList(StringDecoder.decode(new byte[] {}));
		for (int i = 0; i < itemsList.size(); ++i)
		{
			PropertyEntry groupEntry = itemsList.get(i);
			ConnectionInfo group = new ConnectionInfo();

			groups.addItem(group);
			group.setLabel(groupEntry.getString(StringDecoder.decode(new byte[] {})));
			group.setName(groupEntry.getString(StringDecoder.decode(new byte[] {})));
		}
	}
}
