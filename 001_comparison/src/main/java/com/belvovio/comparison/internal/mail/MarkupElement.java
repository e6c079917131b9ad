/*
 * Holds one element of a tree built by MarkupParser: a tag name, attributes, children and the byte
 * range from start to end of its content in the source buffer. MarkupParser sets start where the
 * opening tag ends and end where the matching closing tag begins. Each decode or parse method
 * takes that same source buffer, copies the range out and decodes it with the default byte
 * encoding. It then converts the text to an int, boolean, byte array, address list, or list of
 * values or contact fields. parseValues and parseEntries wrap the text in a format string and read
 * it with a MarkupReader.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

import java.util.Iterator;

class MarkupElement {

	private final com.belvovio.comparison.internal.collections.dictionary.EmptyList<MarkupElement> children = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();
	/**
	 * Both offsets default to 0, which decodes to an empty string; end below start makes the copy
	 * arrays fail with a negative size.
	 */
	public int start = 0;
	public int end = 0;
	private String tagName;
	private Dictionary2<String, String> attributes;
	private boolean closing;
	// Switch table for the literal values recognised by parseBoolean, parseFlag and parseEntries
	private static final com.belvovio.comparison.internal.external.formats.mail.api.operators.StringSwitchMap stateMatcher = new com.belvovio.comparison.internal.external.formats.mail.api.operators.StringSwitchMap(
			StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "1", "0", StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}));

	public final String getTagName() {
		return this.tagName;
	}

	public final void setTagName(String value) {
		this.tagName = value;
	}

	public final Dictionary2<String, String> getAttributes() {
		return this.attributes;
	}

	public final void setAttributes(Dictionary2<String, String> value) {
		this.attributes = value;
	}

	public final void setClosing(boolean value) {
		this.closing = value;
	}

	public final com.belvovio.comparison.internal.collections.dictionary.EmptyList<MarkupElement> getChildren() {
		return this.children;
	}

	public final String decodeText(byte[] data) {
		// The copy is end - start bytes, taken from offset start in data.
		byte[] text = new byte[this.end - this.start];
		com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier.copy(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data), this.start, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(text), 0, text.length);
		return com.belvovio.comparison.internal.external.formats.mail.api.text.ByteEncodings.getDefault().getString(text);
	}

	public final com.belvovio.comparison.internal.external.formats.mail.system.io.RandomAccessSource decodeElement(byte[] data) {
		byte[] buffer = new byte[this.end - this.start];
		com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier.copy(com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(data), this.start, com.belvovio.comparison.internal.enumsupport.ArrayUtils.wrap(buffer), 0, buffer.length);
		// Round-trips the range through a string and StringEncoder.encode, then returns the
		// re-encoded bytes as a stream.
		String text = com.belvovio.comparison.internal.mail.StringEncoder.encode(com.belvovio.comparison.internal.external.formats.mail.api.text.ByteEncodings.getDefault().getString(buffer));
		return new com.belvovio.comparison.internal.external.formats.mail.system.io.ByteStream(com.belvovio.comparison.internal.external.formats.mail.api.text.ByteEncodings.getDefault().getBytes(text));
	}

	/**
	 * intOut is the one-element out-parameter of tryParse; text that does not parse leaves the
	 * result at 0.
	 */
	public final int parseIntOrZero(byte[] data) {
		String stringValue = this.decodeText(data);
		int value = 0;
		int[] intOut = new int[]{value};
		if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter.tryParse(stringValue, intOut)) {
			value = intOut[0];
		}

		return value;
	}

	/**
	 * Returns null rather than an empty array when the text is null or empty.
	 */
	public final byte[] decodeBase64(byte[] data) {
		byte[] result = null;
		String text = this.decodeText(data);
		if (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(text)) {
			result = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString.decode(text);
		}

		return result;
	}

	/**
	 * Indices 0 and 2 (the literal "1") give true, and 1 and 3 ("0") give false. Any text not
	 * found in stateMatcher also gives false.
	 */
	public final boolean parseBoolean(byte[] data) {
		String text = this.decodeText(data);
		switch (stateMatcher.indexOf(text)) {
			case 0:
			case 2:
				return true;
			case 1:
			case 3:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Normalizes the text first, then accepts a different index set from parseBoolean: 2 and 4
	 * give true, while 3 and 5 give false. Indices 0 and 1 fall to the default false here.
	 */
	public final boolean parseFlag(byte[] data) {
		String text = this.decodeText(data);
		switch (stateMatcher.indexOf(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.normalize(text))) {
			case 2:
			case 4:
				return true;
			case 3:
			case 5:
				return false;
			default:
				return false;
		}
	}

	/**
	 * Empty text yields AddressList.EMPTY. A parsed value of 0 is overwritten in place by a value
	 * of 1 of the same kind.
	 */
	public final com.belvovio.comparison.internal.enumsupport.AddressList parseElement(byte[] data) {
		String text = this.decodeText(data);
		if (com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.isNullOrEmpty(text)) {
			return com.belvovio.comparison.internal.enumsupport.AddressList.EMPTY;
		} else {
			com.belvovio.comparison.internal.enumsupport.AddressList list = com.belvovio.comparison.internal.enumsupport.AddressList.parse(text, new String[0], com.belvovio.comparison.internal.external.formats.mail.api.globalization.Options.getDefault(), 0);
			if (list.getValue() == 0L) {
				com.belvovio.comparison.internal.enumsupport.AddressList.create(list.getKind(), 1L).copyTo(list);
			}

			return list;
		}
	}

	/**
	 * Returns the first child whose tag name equals name, or null when none matches.
	 */
	public final MarkupElement findChild(String name) {
		final Iterator iterator = this.getChildren().iterator();

		MarkupElement markupElement;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			markupElement = (MarkupElement) iterator.next();
		} while (!com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.areEqual(markupElement.getTagName(), name));

		return markupElement;
	}

	/**
	 * Adds one entry per element node (node type 1) that has attributes. The entry is the value of
	 * one named attribute, or null when that attribute is absent.
	 */
	final String[] parseValues(byte[] data) {
		String text = this.decodeText(data);
		com.belvovio.comparison.internal.collections.dictionary.EmptyList<String> result = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();
		String htmlText = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{text});
		for (com.belvovio.comparison.internal.external.formats.mail.api.xml.MarkupReader xml = com.belvovio.comparison.internal.external.formats.mail.api.xml.MarkupReader.create(new com.belvovio.comparison.internal.external.formats.mail.api.io.StringTextReader(htmlText)); xml.read(); ) {
			if (xml.getNodeType() == 1 && xml.getAttributeCount() > 0) {
				String key = null;
				if (xml.moveToAttribute(StringDecoder.decode(new byte[]{}))) {
					key = xml.getValue();
				}

				result.addItem(key);
			}
		}

		return (String[]) result.toArray(new String[0]);
	}

	/**
	 * type stays null when its attribute is missing. It becomes a fixed string only when the
	 * attribute matches index 3 of stateMatcher, and is empty otherwise. When the value attribute
	 * is absent, entryValue falls back to label.
	 */
	final com.belvovio.comparison.internal.collections.dictionary.EmptyList<ContactField> parseEntries(byte[] data) {
		String text = this.decodeText(data);
		com.belvovio.comparison.internal.collections.dictionary.EmptyList<ContactField> result = new com.belvovio.comparison.internal.collections.dictionary.EmptyList();
		String htmlText = com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{text});
		com.belvovio.comparison.internal.external.formats.mail.api.xml.MarkupReader xml = com.belvovio.comparison.internal.external.formats.mail.api.xml.MarkupReader.create(new com.belvovio.comparison.internal.external.formats.mail.api.io.StringTextReader(htmlText));

		while (xml.read()) {
			if (xml.getNodeType() == 1 && xml.getAttributeCount() > 0) {
				String type = null;
				String label = null;
				String value = null;
				if (xml.moveToAttribute(StringDecoder.decode(new byte[]{}))) {
					switch (stateMatcher.indexOf(xml.getValue())) {
						case 3:
							type = StringDecoder.decode(new byte[]{});
							break;
						default:
							type = "";
					}
				}

				if (xml.moveToAttribute(StringDecoder.decode(new byte[]{}))) {
					label = xml.getValue();
				}

				if (xml.moveToAttribute(StringDecoder.decode(new byte[]{}))) {
					value = xml.getValue();
				}

				String entryValue = value;
				if (value == null) {
					entryValue = label;
				}

				result.addItem(new ContactField(label, type, entryValue));
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return this.getTagName();
	}
}
