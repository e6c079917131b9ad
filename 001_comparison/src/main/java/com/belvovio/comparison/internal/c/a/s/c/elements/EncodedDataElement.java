/*
 * Holds an element's type and encoding attributes, a list of extra named attributes and its text
 * content. The reader constructor fills type, encoding and the text, while writeContent emits the
 * start tag, type, encoding, each extra item, then the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.documents.model.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Element with optional {@code type} and {@code encoding} attributes and text content.
 */
public class EncodedDataElement
		extends OdfElementBase {
	private String type;
	private String encoding;
	// Additional attributes, written after type and encoding.
	private ItemList<NamedObject> items;
	private String content;

	public EncodedDataElement(XmlReader reader) {
		// Must run before parsing so that items is never null when writeContent iterates it.
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (attributeKeys.indexOf(name)) {
				case 0:
					type = value;
					return true;
				case 1:
					encoding = value;
					return true;
				}
				return false;
			}
		});

		// An empty element has no text, so content stays null and the reader is not advanced.
		if (reader.isEmptyElement())
			return;

		// Steps past the start tag so that readString reads the element's text.
		reader.read();
		content = reader.readString();
	}

	public EncodedDataElement() {
		initDefaults();
	}

	private void initDefaults() {
		items = new ItemList<NamedObject>();
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)

	{
		writer.writeStartElement(prefix, localName, null);

		// A null type or encoding is left out rather than written empty.
		if (type != null)
			writer.writeAttribute("type", type);

		if (encoding != null)
			writer.writeAttribute("encoding", encoding);

		// Each item's id becomes the attribute name and its value, cast to String, the attribute
		// value; a non-String value throws ClassCastException.
		Iterator iterator = items.getEnumerator();
		try {
			while (iterator.hasNext()) {
				NamedObject item = (NamedObject) iterator.next();
				writer.writeAttribute(item.getId(), (String) item.getValue());
			}
		} finally {
			// Runs in finally, so the iterator is disposed even when a write throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
				((Disposable) iterator).dispose();
		}

		writer.writeString(content);
		writer.writeEndElement();
	}

	public final String getType() {
		return type;
	}

	public final void setType(String value) {
		type = value;
	}

	public final String getEncoding() {
		return encoding;
	}

	public final void setEncoding(String value) {
		encoding = value;
	}

	public final String getContent() {
		return content;
	}

	public final void setContent(String value) {
		content = value;
	}

	/**
	 * Position is the case number in the constructor switch: 0 is type, 1 is encoding.
	 */
	private static final NameIndex attributeKeys = new NameIndex("type",
			"encoding");
}
