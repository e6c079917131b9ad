/*
 * Carries four optional style-name attributes, two with a table prefix and two with a text prefix,
 * read from XML while any child elements are skipped. Each attribute is stored as a plain string
 * and written back only when it is non-null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;

public class EvenColumnsFormat extends OdfElementBase
{
	private String tableStyleName;
	private String tableParagraphStyleName;
	private String textStyleName;
	private String textParagraphStyleName;

	/**
	 * Entries keep their namespace prefix, so only attribute names that arrive in prefixed form,
	 * such as table:style-name, match a case.
	 */
	private static final NameIndex NAMES = new NameIndex("table:style-name", //$NON-NLS-1$
		"table:paragraph-style-name", //$NON-NLS-1$
		"text:style-name", //$NON-NLS-1$
		"text:paragraph-style-name"); //$NON-NLS-1$

	public EvenColumnsFormat(final XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						tableStyleName = value;
						return true;
					case 1:
						tableParagraphStyleName = value;
						return true;
					case 2:
						textStyleName = value;
						return true;
					case 3:
						textParagraphStyleName = value;
						return true;
				}
				// Unrecognized attributes are returned as unhandled and leave all four fields
				// unchanged.
				return false;
			}
		});

		skipChildren(reader);
	}

	/**
	 * A new instance has all four names null, so writing it yields an element with no attributes.
	 */
	public EvenColumnsFormat()
	{
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Only attributes that were set are written; absent ones are omitted.
		if (tableStyleName != null)
			writer.writeAttribute("table:style-name", tableStyleName); //$NON-NLS-1$
		if (tableParagraphStyleName != null)
			writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName); //$NON-NLS-1$
		if (textStyleName != null)
			writer.writeAttribute("text:style-name", textStyleName); //$NON-NLS-1$
		if (textParagraphStyleName != null)
			writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName); //$NON-NLS-1$
		writer.writeEndElement();
	}

	public final String getTableStyleName()
	{
		return this.tableStyleName;
	}

	public final String getTextStyleName()
	{
		return this.textStyleName;
	}
}
