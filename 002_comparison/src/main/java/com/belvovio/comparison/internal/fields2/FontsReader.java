/*
 * Reads the children of a fonts element into the document being loaded, unless the load options
 * say to skip fonts. A defaultFonts child sets four font slots on the style sheet's default run
 * properties from its attributes. Each font child becomes one FontEntry, which is built from its
 * nested elements and then added to the document's font table. Element and attribute names are
 * matched by their position in FONT_ATTRIBUTE_NAMES, so the case numbers in every switch depend on
 * the order of that list.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class FontsReader {
	/**
	 * Case labels below are indexes into this list: 0 and 1 are the children of fonts, 2 to 5 are
	 * the defaultFonts attributes, 6 to 12 are the children of font, and 13 to 18 are the
	 * attributes of sig. Inserting or reordering a name shifts every later case.
	 */
	private static final AttributeIndex FONT_ATTRIBUTE_NAMES = new AttributeIndex("defaultFonts", "font", "ascii", "fareast", "h-ansi", "cs", "altName", "panose-1", "charset", "family",
	        "notTrueType", "pitch", "sig", "usb-0", "usb-1", "usb-2", "usb-3", "csb-0", "csb-1");

	static void readFonts(WordDocumentReader reader) {
		XmlReader2 xmlReader = reader.getReader();
		if (reader.getLoadOptions().isSkipFonts()) {
			// Skipping the whole element leaves the font table and the default run properties
			// unchanged.
			xmlReader.skipElement();
			return;
		}

		DocumentBase documentBase = reader.getDocument();
		while (xmlReader.moveToNextChild("fonts")) {
			switch (FONT_ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
			case 0:
				// Attributes other than the four slot names match no case and are ignored.
				while (xmlReader.moveToNextAttribute()) {
					XmlReader2 xmlReader2 = reader.getReader();
					RunProperties runProperties = reader.getDocument().getStyles().getDefaultRunProperties();

					switch (FONT_ATTRIBUTE_NAMES.indexOf(xmlReader2.getLocalName())) {
					case 2:
						ValueParser.setFont(runProperties, 230, xmlReader2.getValue(), false);
						break;

					case 3:
						ValueParser.setFont(runProperties, 235, xmlReader2.getValue(), false);
						break;

					case 4:
						ValueParser.setFont(runProperties, 240, xmlReader2.getValue(), false);
						break;

					case 5:
						ValueParser.setFont(runProperties, 270, xmlReader2.getValue(), false);
						break;
					}
				}

				break;

			case 1:
				FontTable2 fontTable = documentBase.getFontTable();
				// The entry is created before its children are read, with an empty name when the
				// name attribute is absent. It is added to the table only after the loop, so each
				// font element adds exactly one entry, even when it has no children.
				FontEntry fontEntry = new FontEntry(xmlReader.getAttribute("name", ""));

				while (xmlReader.moveToNextChild("font")) {
					switch (FONT_ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
					case 6:
						fontEntry.setAltName(xmlReader.getAttribute("val", null));
						break;

					case 7:
						fontEntry.setPanose(ValueParser.parseHexBytes(xmlReader.getAttribute("val", null), 10));
						break;

					case 8:
						fontEntry.setCharset(ValueParser.parseHexByte(xmlReader.getAttribute("val", null)));
						break;

					case 9:
						fontEntry.setFamily(ValueMappings.parseFontFamily(xmlReader.getAttribute("val", null)));
						break;

					case 10:
						// The element states that the font is not TrueType, so its boolean is
						// inverted before it is stored.
						fontEntry.isTrueType(!xmlReader.readBoolean());
						break;

					case 11:
						fontEntry.setPitch(PitchParser.parsePitch(xmlReader.getAttribute("val", null)));
						break;

					case 12:
						// The six sig attributes write into this 24-byte array at offsets 0, 4, 8,
						// 12, 16 and 20, four bytes apart. A sig element with no attributes leaves
						// the array all zero.
						fontEntry.setSignature(new byte[24]);

						while (xmlReader.moveToNextAttribute()) {
							int i = 0;
							String s = xmlReader.getValue();
							byte[] bytes = fontEntry.getSignature();
							switch (FONT_ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
							case 13:
								i = 0;
								break;

							case 14:
								i = 4;
								break;

							case 15:
								i = 8;
								break;

							case 16:
								i = 12;
								break;

							case 17:
								i = 16;
								break;

							case 18:
								i = 20;
								break;

							default:
								// Unknown child elements are skipped, but an unrecognised
								// attribute on sig stops the read with an exception.
								throw new IllegalArgumentException("Parameter name: " + xmlReader.getLocalName());
							}

							ValueParser.writeHexInt(s, bytes, i);
						}

						break;

					default:
						xmlReader.skipUnknownElement();
						break;
					}
				}

				fontTable.addFont(fontEntry);
				break;

			default:
				xmlReader.skipUnknownElement();
				break;
			}
		}
	}
}
