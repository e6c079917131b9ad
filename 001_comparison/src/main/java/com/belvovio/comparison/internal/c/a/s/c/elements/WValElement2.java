package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// 
/// Holds a value that is read from and written as the "w:val" attribute.
/// 
public class WValElement2 extends OdfElementBase {

	private int value;
	/**
	 * Read and written as "w:val".
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("w:val");
	
	/// 
	/// Initializes a new instance from the reader.
	/// 
	public WValElement2(final XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
					{
						// The qualified this is needed because the handler's parameter named value
						// shadows the field.
						WValElement2.this.value = EmphasisMarkEnum.parse(value);
						return true;
					}
				}
				
				return false;
			}});
		skipChildren(reader);
	}

	/// 
	/// Initializes a new empty instance.
	/// 
	public WValElement2() {
		initDefaults();
	}

	/// 
	/// Sets the default values.
	/// 
	private void initDefaults() {
		// 0 is the value when the attribute is absent; unlike most elements here it is still
		// written.
		value = 0;
	}

	/// 
	/// Writes the XML element.
	/// 
	/// <param name="name">The element name.</param>
	/// <param name="writer">The destination writer.</param>
	/// <param name="relationship">Passed as the second argument of the start element.</param>
	@Override
	public void writeElement(String name, XmlWriter writer, String relationship) {
		writer.writeStartElement(name, relationship, null);
		// w:val is always written, including for the default 0.
		writer.writeAttribute("w:val", EmphasisMarkEnum.toName(value));
		writer.writeEndElement();
	}
}
