/*
 * Reads and writes a date field element with three attributes (fixed flag, data style name, date
 * value) and the text between its tags. The reading constructor first sets defaults through
 * initFields, then overrides them from the attributes, then gathers text until the matching end
 * tag. writeElement emits each attribute only when it differs from its unset state, so a field
 * that never had the attributes writes none back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlValueConverter;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.c.formatting.FontStyleFlags;

public class DateField extends OdfElementBase
{
	/**
	 * Shared default date: initFields copies it into each instance's own dateValue, and
	 * writeElement compares against it to decide whether to write text:date-value.
	 */
	public static final DateFormats DEFAULT_DATE = DateFormats.DEFAULT_VALUE.copy();
	/**
	 * -1 means text:fixed was absent; when set, writeElement writes "true" only for 1 and "false"
	 * for any other value.
	 */
	private byte fixed;
	private String dataStyleName;
	private DateFormats dateValue = new DateFormats();
	private String textContent;

	public DateField(final XmlReader reader)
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
						DateField.this.fixed = OdfElementBase.parseBoolean(attrValue);
						return true;
					case 1:
						DateField.this.dataStyleName = attrValue;
						return true;
					case 2:
						// The parsed date is copied into the existing dateValue object rather than
						// replacing the field's reference.
						DateFormats.parse(attrValue, FontStyleFlags.getDefault(), 16).copyTo(DateField.this.dateValue);
						return true;
				}
				
				return false;
			}
		});
		if (reader.isEmptyElement()) return;
		String startName = reader.getName();
		// Collects the text content up to the matching end element, skipping child elements
		boolean readNecessary = false;
		while ((readNecessary && !reader.isEof()) || reader.read())
		{
			readNecessary = false;
			if (reader.getNodeType() == 1)
			{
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

	public DateField()
	{
		initFields();
	}

	private void initFields()
	{
		this.fixed = -1;
		DEFAULT_DATE.copyTo(this.dateValue);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
    {
		writer.writeStartElement(prefix, localName, null);
        if (this.fixed != -1) { writer.writeAttributeString("text:fixed", (this.fixed == 1) ? "true" : "false"); }
        if (this.dataStyleName != null) { writer.writeAttributeString("style:data-style-name", this.dataStyleName); }
        if (DateFormats.notEquals(this.dateValue, DEFAULT_DATE)) { writer.writeAttributeString("text:date-value", XmlValueConverter.formatDateTime(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK")); }
        if (this.textContent != null) { writer.writeString(this.textContent); }
        writer.writeEndElement();
    }

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex
    (
		"text:fixed",
        "style:data-style-name",
        "text:date-value"
    );
}
