/*
 * Carries a single r:id relationship identifier. The value is read from the attribute and children
 * are skipped. On write, the relationships namespace is declared under the "r" prefix when the
 * writer has none for it, and then r:id is emitted.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class RelationshipReference extends OdfElementBase
{
	private String relationId;
	private static final NameIndex relationKeys = new NameIndex("r:id");
	public RelationshipReference(XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (relationKeys.indexOf(name))
				{
					case 0:
						RelationshipReference.this.relationId = value;
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren(reader);
	}

	public RelationshipReference()
	{
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);
		// Without this declaration, the r:id attribute would carry an undeclared prefix unless an
		// enclosing element had declared it.
		if (writer.findPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.addAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		writer.writeAttribute("r:id", relationId);
		writer.writeEndElement();
	}
}
