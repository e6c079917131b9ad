package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// 
/// Holds the ref attribute.
/// 
public class RefElement extends OdfElementBase {
	
	private String reference;
	/**
	 * Table position 0 is the only case handled in the constructor's switch.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ref");
	
	/// 
	/// Initializes a new instance from the reader.
	/// 
	public RefElement(final XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				
					case 0: {
						reference = value;
						return true;
					}
				}
				
				return false;
			}});
		
		// Child content is not stored; only the ref attribute survives a round trip.
		skipChildren(reader);
	}
	
	/// 
	/// Initializes a new empty instance.
	/// 
	public RefElement() {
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
		// Written without a null check; an instance made with the empty constructor has a null
		// reference here.
		writer.writeAttribute("ref", reference);
		writer.writeEndElement();
	}
	
	/// 
	/// Gets the reference (key).
	/// 
	/// <value>The reference.</value>
	public final String getReference() {
		return reference;
	}
}
