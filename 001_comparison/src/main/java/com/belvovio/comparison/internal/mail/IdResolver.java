/*
 * Returns the headers of one message fetched by a raw command built from uniqueId and typeIndex. A
 * non-blank source first replaces uniqueId with the result of an index lookup. A null or blank
 * source keeps the field's current value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.util.BitMask;

class IdResolver extends ImapCommandBase {
	private String source;
	private int uniqueId;
	private int typeIndex;

	@Override
	void perform() {
		String value = source;
		if (value == null)
			value = "";
		if (!"".equals(StringUtils.trim(value))) {
			IndexLookupTask lookup = new IndexLookupTask(this, source);
			lookup.runAndWait();
			uniqueId = BitMask.unbox(lookup.getResult(), int.class).intValue();
		}
		RawCommand command = new RawCommand(this, StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { Integer.valueOf(uniqueId), Integer.valueOf(typeIndex) }));
		command.runAndWait();
		setResult(command.getResult3().getHeaders());
	}
}
