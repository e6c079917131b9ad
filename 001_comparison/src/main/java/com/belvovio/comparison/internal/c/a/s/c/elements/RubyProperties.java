/*
 * Reads ruby position and alignment attributes, converting each to an int through its codec, and
 * keeps every child element as a ChartRecord in document order. write emits the two attributes
 * only when they are non-zero, then any stored attribute pairs, then each child. Zero is the
 * default set by reset, so an attribute that was never read is left out.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.shared.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Represents the Odf ruby properties.
/// </summary>
public class RubyProperties extends OdfElementBase {
	private int rubyPosition;
	private int rubyAlign;
	private ItemList<ShowSetting> attributes;
	private ItemList<ChartRecord> children;
	private static final NameIndex attrNames = new NameIndex("style:ruby-position", "style:ruby-align");

	public RubyProperties(XmlReader reader) {
		reset();

		AttributeValueHandler attrHandler = new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String property, String value) {
				switch (attrNames.lookup(property)) {
					case 0:
						rubyPosition = PlacementType.indexOf(value);
						return true;// end of style:ruby-position
					case 1:
						rubyAlign = AlignmentCodec.parse(value);
						return true;// end of style:ruby-align
					default:
						return false;// unknown
				}

			}
		};


		parseAttributes(reader, attrHandler);
		// An empty element has no children and no closing tag, so the child loop is skipped.
		if (reader.isEmptyElement()) {
			return;
		}

		// Saved before the loop, because once the reader moves on, getLocalName reports other
		// nodes.
		String endElement = reader.getLocalName();
		boolean isProcessed = false;

		// Walks the child nodes until the closing tag of this element is reached
		while ((isProcessed && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), endElement))) {
			// When a child was just parsed, isProcessed makes the loop test the reader's current
			// node without calling read(), unless the reader is at end of input. Clearing it here
			// means later iterations read again.
			isProcessed = false;
			// Reading of child elements
			if (reader.getNodeType() == 1) {
				// The switch has only a default branch, so every element child becomes a
				// ChartRecord whatever its name.
				switch (attrNames.lookup(reader.getLocalName())) {
					default:
						ChartRecord subelement1 = new ChartRecord(reader);
						children.addItem(subelement1);
						isProcessed = true;
						break;// end of default
				}

			}
		}

	}

	public RubyProperties() {
		reset();
	}

	private void reset() {
		rubyPosition = 0;
		rubyAlign = 0;
		attributes = new ItemList<ShowSetting>();
		children = new ItemList<ChartRecord>();
	}

	@Override
	public void write(String originalPrefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(originalPrefix, elementName, null);
		if (rubyPosition != 0)
		{
			writer.writeAttributeString("style:ruby-position", PlacementType.nameOf(rubyPosition));
		}
		if (rubyAlign != 0)
		{
			writer.writeAttributeString("style:ruby-align", AlignmentCodec.format(rubyAlign));
		}
		Iterator<ShowSetting> iterator = attributes.getIterator();
		try {
			while (iterator.hasNext()) {
				ShowSetting pair = iterator.next();
				// Each stored pair becomes an attribute named by its id, with its value cast to
				// String.
				writer.writeAttributeString(pair.getId(), (String) pair.getValue());
			}

		} finally {
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		Iterator<ChartRecord> childrenIterator = children.getIterator();
		try {
			while (childrenIterator.hasNext()) {
				ChartRecord element = childrenIterator.next();
				element.write("", writer, "");
			}

		} finally {
			if (TypeChecks.isInstanceOf(childrenIterator, Disposable.class)) {
				((Disposable) childrenIterator).dispose();
			}
		}

		writer.writeEndElement();
	}
}
