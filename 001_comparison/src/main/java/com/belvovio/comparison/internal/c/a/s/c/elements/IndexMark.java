/*
 * Reads and writes an element holding an id, an outline level and an index name; children of the
 * element are skipped when reading. The outline level uses the all-ones 32-bit value as an unset
 * marker, so an element read without that attribute is written back without it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.core.shapes.system.array.xml.Convert;
import com.belvovio.comparison.internal.engine.core.shapes.system.array.xml.XmlReader;

public class IndexMark extends OdfElementBase
{
	private String textId;
	/// Outline level.
	private long outlineLevel;
	private String indexName;

	/// Attribute value names.
	private final static NameIndex attributeNames = new NameIndex( "text:id", "text:outline-level", "text:index-name" );

	public IndexMark(XmlReader reader)
	{
		// Sets the unset marker first so that a missing outline-level attribute leaves it in
		// place.
		resetDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
				switch (attributeNames.indexOf(name))
				{
		            case 0:
		                textId = value;
		                return true;
		            case 1:
		                outlineLevel = parseUnsignedLong(value);
		                return true;
		            case 2:
		                indexName = value;
		                return true;
				}
                return false;
            }
        });
		skipChildren(reader);
	}

	/// Creates a new instance of the IndexMark class.
	public IndexMark()
	{
		resetDefaults();
	}

	/// Resets default values.
	private void resetDefaults()
	{
		// Marker meaning no outline level; writeElement compares the low 32 bits against it.
		outlineLevel = 0xFFFFFFFFL;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		writer.writeAttribute("text:id", textId);
		// For example a parsed level of 3 is written as "3", while the default 0xFFFFFFFF is left
		// out.
		if ((outlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			writer.writeAttribute("text:outline-level", Convert.formatLong(outlineLevel));
        }
		writer.writeAttribute("text:index-name", indexName);

		writer.writeEndElement();
	}
}
