/*
 * Represents one cell entry with a reference, an index and four flags, all read from and written
 * to short attribute names. readAttributes maps r, i, s, l, t and a onto reference, index, hidden,
 * locked, quotePrefix and formula, and write maps them back the same way. Child elements are
 * skipped, and CellList creates one instance for each c child it reads.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.ValueConverter;

public class CellEntry extends FormElementBase
{
	/**
	 * resetDefaults does not touch this field, so on a new instance it stays null until an r
	 * attribute is read.
	 */
	private String reference;

	private int index;

	private boolean hidden;

	private boolean locked;

	private boolean quotePrefix;

	private boolean formula;
	
	@Override
	protected void readContent(XmlReader reader)
	{
		String r = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean flag = false;
		// flag marks that skip has already advanced the reader, so the next pass checks the
		// current node instead of reading a new one.
		while (flag && !reader.isEof() || reader.read())
		{
			flag = false;
			// node type 1: start element
			if (reader.getNodeType() == 1)
			{
				// This switch has no cases, so every child element is skipped.
				switch (CellEntry.attributeNames.indexOf(reader.getName()))
				{
				}
				reader.skip();
				flag = true;
				continue;
			}

			// node type 15: end element
			if (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), r))
			{
				continue;
			}
			break;
		}
	}

	private void readAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlReader.getPrefix()))
			{
				continue;
			}
			// Case numbers are positions in attributeNames; for example, an attribute named s is
			// at index 2 and sets hidden.
			switch (CellEntry.attributeNames.indexOf(getAttributeName(xmlReader)))
			{
				case 0:
				{
					reference = xmlReader.getValue();
					continue;
				}
				case 1:
				{
					index = ValueConverter.toInt32(xmlReader.getValue());
					continue;
				}
				case 2:
				{
					hidden = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 3:
				{
					locked = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 4:
				{
					quotePrefix = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
				case 5:
				{
					formula = ValueConverter.toBoolean(xmlReader.getValue());
					continue;
				}
			}
		}
		// Moves the reader back from the attributes to the element before readContent checks
		// isEmptyElement.
		xmlReader.moveToElement();
	}

	@Override
	protected void resetDefaults()
	{
		index = 0;
		hidden = false;
		locked = false;
		quotePrefix = false;
		formula = false;
	}

	@Override
	protected void initChildren()
	{
	}

	@Override
	protected void initLinks()
	{
	}
	
	@Override
	public void write(String ns, XmlWriter writer, String tag)
	{
		writer.writeStartElement(ns, tag, null);
		// r is written every time; every other attribute is written only when it differs from its
		// reset value, so a false flag or an index of 0 produces no attribute.
		writer.writeAttribute("r", reference);
		if (index != 0)
		{
			writer.writeAttribute("i", ValueConverter.formatInt32(index));
		}
		if (hidden)
		{
			writer.writeAttribute("s", (hidden ? "1" : "0"));
		}
		if (locked)
		{
			writer.writeAttribute("l", (locked ? "1" : "0"));
		}
		if (quotePrefix)
		{
			writer.writeAttribute("t", (quotePrefix ? "1" : "0"));
		}
		if (formula)
		{
			writer.writeAttribute("a", (formula ? "1" : "0"));
		}
		writer.writeEndElement();
	}

	public CellEntry(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public CellEntry()
	{
		init();
	}

	private final static NameIndex attributeNames = new NameIndex("r", "i", "s", "l", "t", "a");

	public abstract static class CellEntryBuilder extends ElementBase
	{
	}

	/**
	 * Empty callback types that CellList creates as anonymous subclasses.
	 */
	public abstract static class CellEntryHandler extends ElementBase
	{
	}
}
