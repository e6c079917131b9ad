/*
 * Copies contact fields from a MailItem into a MessageItem in two passes. copyMessageFields writes
 * address lists, a numeric field, two string properties and the type-1 recipients into the item's
 * headers. copyBodyContent formats the same values through templates looked up in valueMap and
 * splices the text into the body that the base class produced. valueMap belongs to each instance,
 * and createConverter returns a new writer with its own map.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.common.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.util.AddressList;
import com.belvovio.comparison.internal.mail.util.collections.generic.Dictionary;

class ContactWriter extends MailMessageConverter {
	/**
	 * Key-to-template map read by isTextKind; copyBodyContent also reads it directly to choose how
	 * address lists are rendered.
	 */
	private final Dictionary<String, String> valueMap;

	public ContactWriter() {
		this.valueMap = new Dictionary<String, String>();
	}

	@Override
	MailMessageConverter createConverter() {
		// A new instance gets its own valueMap, so converters never share template state.
		return new ContactWriter();
	}

	@Override
	protected void copyMessageFields(MessageItem item, MailItem msg) {
		// The base-class header copy runs before the field-specific headers below are added.
		super.copyExtraHeaders(item, msg);
		if (msg.getSubject() != null) {
			item.setSubject(msg.getSubject());
		}
		AddressList TO = new AddressList();
		// The one-element array acts as an out parameter: tryGetAddresses fills slot 0 and returns
		// whether the property exists.
		AddressList[] aOut102 = new AddressList[] { TO };
		boolean isContainsTO = msg.tryGetAddresses(2148794432L, aOut102);
		aOut102[0].copyFrom(TO);
		if (isContainsTO) {
			item.getHeaders().put(StringDecoder.decode(new byte[] {}), TO.toString());
		}
		AddressList CC = new AddressList();
		AddressList[] ccOut103 = new AddressList[] { CC };
		boolean isContainsCC = msg.tryGetAddresses(2148728896L, ccOut103);
		ccOut103[0].copyFrom(CC);
		if (isContainsCC) {
			item.getHeaders().put(StringDecoder.decode(new byte[] {}), CC.toString());
		}
		long iObjectType = 0L;
		long[] iOut104 = new long[] { iObjectType };
		boolean isContainsTypeField = msg.tryGetLong(2149056515L, iOut104);
		// The header is written either way: "0" when the property is absent, otherwise the value
		// formatted by LongParser.
		item.getHeaders().put(StringDecoder.decode(new byte[] {}), isContainsTypeField ? LongParser.format(iOut104[0]) : "0");
		iObjectType = iOut104[0];
		String iClass = msg.getString(2148859935L);

		// A missing property becomes an empty string, so the header value is never null.
		if (iClass == null) {
			iClass = "";
		}

		item.getHeaders().put(StringDecoder.decode(new byte[] {}), iClass);
		iClass = msg.getString(2148339743L);

		if (iClass == null) {
			iClass = "";
		}

		item.getHeaders().put(StringDecoder.decode(new byte[] {}), iClass);

		// With no recipients, the item's To, Cc and Bcc lists are left as they were.
		if (msg.getRecipients() != null && msg.getRecipients().size() > 0) {
			item.getTo().clear();
			item.getCc().clear();
			item.getBcc().clear();

			for (AddressSpec recipient : msg.getRecipients()) {
				// Only recipients of type 1 are collected; every other type falls through the
				// switch and is dropped.
				switch (recipient.getType()) {
				case 1:
					item.getTo().add(AddressEntry.create(recipient.getAddress(), recipient.getName(), true));
					break;
				}
			}

			// To serves as a scratch list: its text is stored as a header, then it is cleared, so
			// the item ends with empty To, Cc and Bcc.
			item.getHeaders().put(StringDecoder.decode(new byte[] {}), item.getTo().toString());
			item.getTo().clear();
		}
	}

	/**
	 * Returns the template stored for key, or the result of concatenating no pieces when the
	 * stored text is empty; the slot starts as null and changes only if the lookup finds the key.
	 */
	private String isTextKind(String key) {
		String[] aOut105 = new String[] { null };
		valueMap.tryGetValue(key, aOut105);
		String text = aOut105[0];
		return StringUtils.isEmpty(text) ? StringUtils.concat(new String[] {}) : text;
	}

	@Override
	protected void copyBodyContent(MessageItem item, MailItem srcMsg) {
		// Collects the formatted field text that is later merged into the body.
		ParamBuilder sb = new ParamBuilder(200);
		AddressList TO = new AddressList();
		AddressList[] aOut106 = new AddressList[] { TO };
		boolean isContainsTO = srcMsg.tryGetAddresses(2148794432L, aOut106);
		aOut106[0].copyFrom(TO);

		if (isContainsTO) {
			// If valueMap has an entry for the address key, the list is rendered through toString
			// with that value; otherwise the AddressList object itself is passed to format.
			sb.append(valueMap.containsKey(StringDecoder.decode(new byte[] {}))
					? StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { TO.toString(valueMap.get_Item(StringDecoder.decode(new byte[] {}))) }) : StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { TO }));
		}

		// the same address list is reused for the second lookup
		aOut106[0] = TO;
		boolean isContainsCC = srcMsg.tryGetAddresses(2148728896L, aOut106);
		aOut106[0].copyFrom(TO);
		if (isContainsCC) {
			sb.append(this.valueMap.containsKey(StringDecoder.decode(new byte[] {}))
					? StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { TO.toString(valueMap.get_Item(StringDecoder.decode(new byte[] {}))) }) : StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { TO }));
		}

		long iObjectType = 0L;
		long[] iOut107 = new long[] { iObjectType };
		boolean isContainsTypeField = srcMsg.tryGetLong(2149056515L, iOut107);
		// When the field is absent, the string "0" is formatted in place of the long.
		sb.append(isContainsTypeField ? StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { iOut107[0] }) : StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { "0" }));
		iObjectType = iOut107[0];
		String iClass = srcMsg.getString(2148859935L);

		if (iClass == null) {
			iClass = "";
		}

		sb.append(StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { iClass }));
		iClass = srcMsg.getString(2148339743L);

		if (iClass == null) {
			iClass = "";
		}

		sb.append(StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { iClass }));

		// Holds only the type-1 recipients; if there are none, an empty collection is joined.
		AllSlidesRange recipients = new AllSlidesRange();
		if (srcMsg.getRecipients() != null && srcMsg.getRecipients().size() > 0) {
			for (AddressSpec recipient : srcMsg.getRecipients()) {
				switch (recipient.getType()) {
				case 1:
					recipients.add(AddressEntry.create(recipient.getAddress(), recipient.getName(), true));
					break;
				}
			}
		}

		sb.append(StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { MailMessageConverter.joinAddresses(recipients) }));
		// The subject is encoded before formatting; a null subject formats StringUtils.EMPTY
		// instead.
		sb.append(srcMsg.getSubject() != null ? StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { StringEncoder.encode(srcMsg.getSubject()) }) : StringUtils.format(isTextKind(StringDecoder.decode(new byte[] {})), new Object[] { StringUtils.EMPTY }));
		// The base class sets the body first, so the collected text is merged into that result
		// rather than replaced by it.
		super.copyBodyContent(item, srcMsg);
		String body = item.getBody();
		int pos = StringUtils.indexOf(body, StringDecoder.decode(new byte[] {}), (short) 5);
		// A match at index 0 or a result below 0 takes the else branch, where sb is placed before
		// the whole body.
		if (pos > 0) {
			// insert the collected fields right after the end of the tag found in the body
			ParamBuilder sb2 = new ParamBuilder(1024);
			int p = StringUtils.indexOfFrom(body, ">", pos, (short) 4);
			// If the first ">" at or after pos is at index 7, characters 0 to 7 are kept here and
			// the rest starts at index 8.
			sb2.append(StringUtils.substring(body, 0, p + 1));
			sb2.append(StringDecoder.decode(new byte[] {})).appendBuilder(sb).append(StringDecoder.decode(new byte[] {}));
			sb2.append(StringUtils.substringFrom(body, p + 1));
			item.setBody(sb2.toString());
		} else {
			item.setBody(sb.append(item.getBody()).toString());
		}
	}
}
