/*
 * Reads an icon set rule's iconSet and iconId attributes from an XmlReader, skipping any child
 * elements, and writes them back. iconSet is always written, while iconId is written only when it
 * has been set away from its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlReader;

/**
 * \<extLst\> \<ext\> \<iconSet\>
 */
public class IconSetRuleElement extends OdfElementBase {

	/** ST_IconSet type. */
	private int iconSet;

	/** CT_UnsignedInt type. */
	private long iconId;

	private static final NameIndex knownNames = new NameIndex(
		"iconSet", "iconId"
	);

	public IconSetRuleElement(XmlReader reader) {
		resetDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String value) {
				switch (knownNames.indexOf(attributeName)) {
					case 0: iconSet = IconSetTypes.parseIconSet(value); return true;
					case 1: iconId = parseUnsignedLong(value); return true;
					default: return false;
				}
			}
		});

		skipChildren(reader);
	}

	/** Initializes new IconSetRuleElement. */
	public IconSetRuleElement() { resetDefaults(); }

	/** Reset default attribute values*/
	private void resetDefaults() {
		iconSet = 0;
		// All 32 bits set is the default and serves as the value that keeps the attribute out of
		// the written element.
		iconId = 0xFFFFFFFFL;
	}

	/**
	 * Write element to XML writer.
	 */
	@Override
	public void write(String ns, XmlWriter writer, String name) {
		writer.writeStartElement(ns, name, null);
		writer.writeAttribute("iconSet", IconSetTypes.formatIconSet(iconSet));

		// Masking to 32 bits makes the test unsigned, so 0xFFFFFFFF and any long with those low
		// bits all count as the default.
		if ((iconId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			writer.writeAttribute("iconId", XmlConvert.formatUnsigned(iconId));
		}

		writer.writeEndElement();
	}
}
