/*
 * Reads and writes an element describing a password key encryptor through twelve attributes:
 * provider, algorithm class, type and id, spin count, salt and hash data, and two extension values
 * with their sources. Three of them are stored as int codes from lookup tables and turned back
 * into names on output. The reading constructor applies defaults, reads every attribute it knows
 * and skips all child content. writeElement writes seven attributes every time and the other five
 * only when they are set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PasswordKeyEncryptor extends OdfElementBase {
	private int cryptProviderType;
	private int cryptAlgorithmClass;
	private int cryptAlgorithmType;
	private long cryptAlgorithmSid;
	private long spinCount;
	private String saltData;
	private String hashData;
	private String cryptProvider;
	private long algIdExt;
	private String algIdExtSource;
	private long cryptProviderTypeExt;
	private String cryptProviderTypeExtSource;

	private static final NameIndex ATTRIBUTES = new NameIndex("cryptProviderType", "cryptAlgorithmClass",
			"cryptAlgorithmType", "cryptAlgorithmSid", "spinCount", "saltData", "hashData", "cryptProvider", "algIdExt",
			"algIdExtSource", "cryptProviderTypeExt", "cryptProviderTypeExtSource");

	public PasswordKeyEncryptor(XmlReader reader) {
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String attributeValue) {
				switch (ATTRIBUTES.indexOf(attributeName)) {
				case 0:
					// Each of the first three attributes becomes an int code through its own
					// lookup class, and the matching nameOf call in writeElement maps it back.
					cryptProviderType = CryptProviderType.parseIndex(attributeValue);
					return true;
				case 1:
					cryptAlgorithmClass = CryptAlgorithmClass.indexOf(attributeValue);
					return true;
				case 2:
					cryptAlgorithmType = NameTable.indexOf(attributeValue);
					return true;
				case 3:
					// The sid, the spin count and both extension values are parsed as unsigned
					// numbers into long fields.
					cryptAlgorithmSid = parseUnsignedLong(attributeValue);
					return true;
				case 4:
					spinCount = parseUnsignedLong(attributeValue);
					return true;
				case 5:
					saltData = attributeValue;
					return true;
				case 6:
					hashData = attributeValue;
					return true;
				case 7:
					cryptProvider = attributeValue;
					return true;
				case 8:
					algIdExt = parseUnsignedLong(attributeValue);
					return true;
				case 9:
					algIdExtSource = attributeValue;
					return true;
				case 10:
					cryptProviderTypeExt = parseUnsignedLong(attributeValue);
					return true;
				case 11:
					cryptProviderTypeExtSource = attributeValue;
					return true;
				default:
					return false;
				}
			}
		});

		// No child element is read; everything inside is skipped.
		skipChildren(reader);
	}

	public PasswordKeyEncryptor() {
		initDefaults();
	}

	private void initDefaults() {
		cryptProviderType = 0;
		cryptAlgorithmClass = 0;
		cryptAlgorithmType = 0;
		// 0xFFFFFFFFL, that is 4294967295, marks both extension values as unset; writeElement
		// omits any value whose low 32 bits equal it.
		algIdExt = 0xFFFFFFFFL;
		cryptProviderTypeExt = 0xFFFFFFFFL;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttributeString("cryptProviderType", CryptProviderType.nameOf(cryptProviderType));
		writer.writeAttributeString("cryptAlgorithmClass", CryptAlgorithmClass.nameOf(cryptAlgorithmClass));
		writer.writeAttributeString("cryptAlgorithmType", NameTable.nameOf(cryptAlgorithmType));
		writer.writeAttributeString("cryptAlgorithmSid", XmlConvert.formatLong(cryptAlgorithmSid));
		writer.writeAttributeString("spinCount", XmlConvert.formatLong(spinCount));
		// Salt and hash data are copied straight from the parsed strings, with no conversion.
		writer.writeAttributeString("saltData", saltData);
		writer.writeAttributeString("hashData", hashData);
		if (cryptProvider != null)
			writer.writeAttributeString("cryptProvider", cryptProvider);
		// For example, a parsed algIdExt of 14 is written back as 14, while the default 4294967295
		// is left out.
		if ((algIdExt & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttributeString("algIdExt", XmlConvert.formatLong(algIdExt));
		if (algIdExtSource != null)
			writer.writeAttributeString("algIdExtSource", algIdExtSource);
		if ((cryptProviderTypeExt & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttributeString("cryptProviderTypeExt", XmlConvert.formatLong(cryptProviderTypeExt));
		if (cryptProviderTypeExtSource != null)
			writer.writeAttributeString("cryptProviderTypeExtSource", cryptProviderTypeExtSource);

		writer.writeEndElement();
	}
}
