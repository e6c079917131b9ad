/*
 * Reads and writes an element whose only content is an r:id relationship reference. The reading
 * constructor keeps the r:id attribute and skips children. writeElement makes sure the r prefix is
 * declared before it writes the reference.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RelationshipIdElement extends OdfElementBase
{
	private String relationshipId;
	private final static NameIndex idAttributeNames = new NameIndex("r:id");

	public RelationshipIdElement(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler() {
				@Override
				public boolean handleAttribute(String attrName, String attrValue)
				{
					switch(idAttributeNames.indexOf(attrName))
					{
						case 0:
							relationshipId = attrValue;
							return true;
						default:
							return false;
					}
				}
			});
		skipChildren(reader);
	}

	public RelationshipIdElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		// The r prefix is declared on this element only when the writer has no prefix yet for the
		// relationships namespace. A declaration already made by an enclosing element is reused
		// rather than repeated.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:id", relationshipId);
		writer.writeEndElement();
	}

	public final String getRelationshipId()
	{
		return relationshipId;
	}
	public final void setRelationshipId(String value)
	{
		relationshipId = value;
	}
}
