/*
 * Holds a ruby annotation as three child elements, rubyPr, rt and rubyBase, each written under the
 * "w" prefix in that order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.common.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class Ruby extends OdfElementBase {
	private RubyProperties2 rubyProperties;
	private MarkupRangeNode rubyText;
	private MarkupRangeNode rubyBaseText;
	private static final NameIndex attributeNames = new NameIndex("rubyPr", "rt", "rubyBase");

	public Ruby(XmlReader r) {
		// A child absent from the input leaves its field null, and a repeated child replaces the
		// earlier value.
		parseChildren(r, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				switch (attributeNames.indexOfName(r.getLocalName())) {
				default:
					return false;
				case 0:
					rubyProperties = new RubyProperties2(r);
					break;
				case 1:
					rubyText = new MarkupRangeNode(r);
					break;
				case 2:
					rubyBaseText = new MarkupRangeNode(r);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Creates all three children because writeXml writes each of them without a null check.
	 */
	public Ruby() {
		this.rubyProperties = new RubyProperties2();
		this.rubyText = new MarkupRangeNode();
		this.rubyBaseText = new MarkupRangeNode();
	}

	@Override
	public void writeXml(String prefix, XmlWriter w, String localName) {
		w.writeStartElement(prefix, localName, null);
		// The output order is fixed, whatever order the children were read in.
		this.rubyProperties.writeXml("w", w, "rubyPr");
		this.rubyText.writeXml("w", w, "rt");
		this.rubyBaseText.writeXml("w", w, "rubyBase");
		w.writeEndElement();
	}
}
