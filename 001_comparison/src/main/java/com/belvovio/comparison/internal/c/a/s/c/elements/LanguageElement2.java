package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.shaded.vendor.office.runtime.system.base.XmlReader;

public class LanguageElement2 extends OdfElementBase {
	
	private String lang; // optional
	private String val;

	// The position of each name is the index used by the switch statement below.
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
				"lang",
				"val");

	/**
	 * Only lang and val are kept; lang defaults to "", and writeContent omits it when it is still
	 * empty.
	 */
	public LanguageElement2(XmlReader reader) {

		initDefaults();

		// parse all attributes
		parseAttributes(reader, new AttributeValueHandler() {

			// parse some optional attributes
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: lang = value; return true;
					case 1: val = value; return true;
				default:
					return false;
				}
			}
		});

		// Child elements are skipped; this element keeps no content beyond its attributes.
		skipChildren(reader);
	}

	public LanguageElement2() {
		initDefaults();
	}

	private void initDefaults() {
        this.lang = "";
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String elementName) {

		writer.writeStartElement(prefix, elementName, null);
		// lang
		if (!"".equals(lang)) // Exception: Skip if default value.
			writer.writeAttribute("lang", lang);

		// val
		writer.writeAttribute("val", val);


		writer.writeEndElement();
	}
}
