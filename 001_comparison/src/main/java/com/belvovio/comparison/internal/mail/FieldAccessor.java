/*
 * Fetches one entry by its unique number. A non-blank source is first turned into that number by
 * an index lookup, then a list request loads the entry and the session's id list supplies its
 * name. When the lowest bit of flags is set, a raw command also fetches its content. The result is
 * the entry, or null when the list comes back empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.util.BitMask;

class FieldAccessor extends ImapCommandBase {
	private String source;
	private int uniqueId;
	private int flags;

	@Override
	void perform() {
		ContextInfo s = getSession();
		String value = source;
		if (value == null)
			value = "";
		// The lookup runs only while uniqueId is still -1, so a number set beforehand takes
		// precedence over source.
		if (!"".equals(StringUtils.trim(value)) && uniqueId == -1) {
			IndexLookupTask lookup = new IndexLookupTask(this, source);
			lookup.runAndWait();
			uniqueId = BitMask.unbox(lookup.getResult(), int.class).intValue();
			if (uniqueId < 0)
				throw new IdentifierException( "Wrong unique identifier");
		}
		ListRequest list = new ListRequest(this, uniqueId);
		list.runAndWait();
		if (list.getEntries().size() == 0) {
			setResult((Object) null);
			return;
		}
		NamedEntry entry = list.getEntries().get_Item(0);
		// The id list is loaded on demand the first time the session has none.
		if (s.getIdList() == null)
			new IdListCommand(this).runAndWait();
		entry.setName(s.getIdList().getIdAt(uniqueId));
		if ((flags & 1) != 0) {
			RawCommand command = new RawCommand(this, StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { Integer.valueOf(uniqueId), Integer.valueOf(1) }));
			command.runAndWait();
			entry.setContent(command.getResult3());
		}
		setResult(entry);
	}
}
