/*
 * Reads and writes a reference field element: a reference name, a reference format code from
 * FieldTypeMap, and the text between its tags. The reading constructor sets the format to 0, reads
 * both attributes, then collects text until the matching end tag; writeElement writes refName when
 * non-null, the format when non-zero, then the text.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ReferenceField extends OdfElementBase
{
	/**
	 * 0 marks the format as unset, so a parsed value of 0 is likewise not written back.
	 */
	private int referenceFormat;
	private String textContent;
	private String refName;

	public ReferenceField(final XmlReader reader)
	{
		initFields();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (ATTRIBUTE_NAMES.indexOf(attrName))
				{
					case 0:
						ReferenceField.this.refName = attrValue;
						return true;
					case 1:
						ReferenceField.this.referenceFormat = FieldTypeMap.parseFieldType(attrValue);
						return true;
				}
				
				return false;
			}
		});
		if (reader.isEmptyElement()) return;
		String startName = reader.getName();
		// Collects the text content up to the matching end element, skipping child elements
		boolean readNecessary = false;
		// readNecessary is set after reader.skip(), which has already moved to the next node, so
		// that pass uses isEof rather than read() to avoid passing over a node.
		while ((readNecessary && !reader.isEof()) || reader.read())
		{
			readNecessary = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element is skipped whole
				// and only text outside child elements is kept.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					default:
						reader.skip();
						readNecessary = true;
						break;
				}
			}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
				this.textContent = StringUtil.concat(this.textContent, reader.getValue());
			}
			else if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), startName)) return;
		}
	}

	public ReferenceField()
	{
		initFields();
	}

	private void initFields()
	{
		this.referenceFormat = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
		writer.writeStartElement(prefix, localName, null);
		if (this.refName != null) { writer.writeAttributeString("text:ref-name", this.refName); }
        if (this.referenceFormat != 0) { writer.writeAttributeString("text:reference-format", FieldTypeMap.formatFieldType(this.referenceFormat)); }
        if (this.textContent != null) { writer.writeString(this.textContent); }
        writer.writeEndElement();
    }

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"text:ref-name",
        "text:reference-format"
    );
}
