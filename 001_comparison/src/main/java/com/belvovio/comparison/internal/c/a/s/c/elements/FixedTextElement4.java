/*
 * Reads an element that carries an optional "text:fixed" flag plus text content, and writes both
 * back. After parsing the attribute, the constructor walks the element's nodes by hand, joins the
 * values of text-like nodes and skips every child element. It stops at the end node whose name
 * matches the start element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class FixedTextElement4 extends ElementBase {
	private byte fixed;
	private String text;
	/**
	 * Only the attribute is listed, so the child lookup never matches and every child element goes
	 * to the default skip.
	 */
	private static final NameIndex childNames = new NameIndex("text:fixed");

	public FixedTextElement4(final XmlReader r) {
		initDefaults();
		parseAttributes(r, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String n, final String v) {
				switch (FixedTextElement4.childNames.indexOf(n)) {
				case 0:
					FixedTextElement4.this.fixed = ElementBase.parseBoolean(v);
					return true;
				default:
					return false;
				}
			}
		});
		// An empty element has neither content nor an end node, so the loop is bypassed and text
		// stays null.
		if (!r.isEmptyElement()) {
			String startName = r.getLocalName();
			boolean skipChildren = false;

			// Reads up to the matching end element, collecting text and skipping child elements.
			while (((skipChildren && !r.isEof()) || r.read())
					&& (r.getNodeType() != 15 || !StringUtil.areEqual(r.getLocalName(), startName))) {
				skipChildren = false;
				if (r.getNodeType() == 1) {
					switch (childNames.indexOf(r.getLocalName())) {
					default:
						r.skip();
						// skip() moves the reader past the child onto the next node, so the flag
						// makes the loop test examine that node without calling read(), which
						// would pass over it; isEof stops the loop at end of input.
						skipChildren = true;
						continue;
					}
				}

				switch (r.getNodeType()) {
				case 3:
				case 13:
				case 14:
					// Values are appended in reading order, so text split around skipped children
					// comes out joined.
					this.text = StringUtil.concat(this.text, r.getValue());
				}
			}
		}

	}

	public FixedTextElement4() {
		initDefaults();
	}

	private void initDefaults() {
		// -1 marks the flag as absent so writeElement omits the attribute; 1 writes "true" and any
		// other value "false".
		this.fixed = -1;
	}

	@Override
	public void writeElement(final String pfx, final XmlWriter w, final String name) {
		w.writeStartElement(pfx, name, null);
		if (this.fixed != -1) {
			w.writeAttributeString("text:fixed", this.fixed == 1 ? "true" : "false");
		}

		if (this.text != null) {
			w.writeString(this.text);
		}

		w.writeEndElement();
	}
}
