package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// 
/// Contains relationship related attributes.
/// 
public class RelationshipElement extends OdfElementBase {
	
	private String relationshipId;
	/**
	 * Matches the name string "r:id"; the same attribute under another prefix is not handled here.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r:id");
	
	/// 
	/// Initializes a new instance from the reader.
	/// 
	public RelationshipElement(final XmlReader reader) {
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
					{
						relationshipId = value;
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
	public RelationshipElement() {
	}
	
	/// 
	/// Writes relationship xml, declaring the "r" namespace prefix when it is not yet in scope.
	/// 
	/// <param name="name">The element qualified name</param>
	/// <param name="writer">Destination writer.</param>
	/// <param name="relationship">Passed as the second argument of the start element.</param>
	@Override
	public void writeElement(String name, XmlWriter writer, String relationship) {
		writer.writeStartElement(name, relationship, null);
		// With no id, neither the namespace declaration nor r:id is written.
		if (relationshipId != null) {
			// The declaration is added only when no prefix is already bound to the relationships
			// URI, which avoids a second xmlns:r on nested elements.
			if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships")== null) {
				// Written after the start tag and before r:id, so the prefix is bound on the
				// element that uses it.
				writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}
			
			writer.writeAttribute("r:id", relationshipId);
		}
		
		writer.writeEndElement();
	}
	
	/// 
	/// Gets the relationship id.
	/// 
	/// <value>The relationship id.</value>
	public final String getRelationshipId() {
		return relationshipId;
	}
	
	/// 
	/// Sets the relationship id.
	/// 
	/// <value>The relationship id.</value>
	public final void setRelationshipId(String value) {
		relationshipId = value;
	}
}
