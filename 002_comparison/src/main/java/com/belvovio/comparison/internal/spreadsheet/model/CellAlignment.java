/*
 * Models a cell's alignment settings, reading them from the attributes of an XML element and
 * writing them back. readContent calls readAttributes, which fills each field according to its
 * position in attributeNames, and then skips child elements up to the element's own end tag.
 * resetDefaults puts every field into an unset state: 0 for the two enums and relativeIndent,
 * 4294967295 for the unsigned numbers, and -1 for the tri-state flags. write emits an attribute
 * only when its field has left that state.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.xml.io.XmlWriter;

public class CellAlignment extends FormElementBase
{
	private int horizontal;

	private int vertical;

	/**
	 * Unsigned 32-bit value held in a long; indent and readingOrder use the same 4294967295
	 * sentinel for an unset value.
	 */
	private long textRotation;

	/**
	 * Tri-state byte: -1 omits the attribute, 1 writes "1" and anything else writes "0";
	 * justifyLastLine and shrinkToFit follow the same rule.
	 */
	private byte wrapText;

	private long indent;

	/**
	 * Signed, unlike indent, and parsed with toInt32; 0 counts as unset and is not written.
	 */
	private int relativeIndent;

	private byte justifyLastLine;

	private byte shrinkToFit;

	private long readingOrder;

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
		// After skip the reader already stands on the next node, so flag makes the loop examine
		// that node without another read, unless the input has ended.
		while (flag && !reader.isEof() || reader.read())
		{
			flag = false;
			// node type 1: start element
			if (reader.getNodeType() == 1)
			{
				// This switch has no cases, so every child element is skipped.
				switch (CellAlignment.attributeNames.indexOf(reader.getName()))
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
			// Cases follow the order of attributeNames, from 0 for horizontal through 8 for
			// readingOrder.
			switch (CellAlignment.attributeNames.indexOf(getAttributeName(xmlReader)))
			{
				case 0:
				{
					horizontal = HorizontalAlignment.parse(xmlReader.getValue());
					continue;
				}
				case 1:
				{
					// Reading uses VerticalAlignment2.parseValue and write uses formatValue, so a
					// value survives reading and writing only if that pair agrees.
					vertical = VerticalAlignment2.parseValue(xmlReader.getValue());
					continue;
				}
				case 2:
				{
					textRotation = BitOps.castToUInt32(ValueConverter.toUInt32(xmlReader.getValue()), 11);
					continue;
				}
				case 3:
				{
					wrapText = parseBoolean(xmlReader.getValue());
					continue;
				}
				case 4:
				{
					indent = BitOps.castToUInt32(ValueConverter.toUInt32(xmlReader.getValue()), 11);
					continue;
				}
				case 5:
				{
					relativeIndent = ValueConverter.toInt32(xmlReader.getValue());
					continue;
				}
				case 6:
				{
					justifyLastLine = parseBoolean(xmlReader.getValue());
					continue;
				}
				case 7:
				{
					shrinkToFit = parseBoolean(xmlReader.getValue());
					continue;
				}
				case 8:
				{
					readingOrder = BitOps.castToUInt32(ValueConverter.toUInt32(xmlReader.getValue()), 11);
					continue;
				}
			}
		}
		// Returns the reader to the element so that readContent's empty-element check and child
		// loop work on the element itself.
		xmlReader.moveToElement();
	}

	@Override
	protected void resetDefaults()
	{
		// Code 0 is the unwritten state for horizontal and vertical, so whichever name parses to 0
		// is never written out.
		horizontal = 0;
		vertical = 0;
		textRotation = 4294967295L; // Unspcified
		wrapText = -1; // null
		indent = 4294967295L; // Unspcified
		relativeIndent = 0;
		justifyLastLine = -1; // null
		shrinkToFit = -1; // null
		readingOrder = 4294967295L; // Unspcified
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
        if (this.horizontal != 0)
        {
            writer.writeAttribute("horizontal", HorizontalAlignment.format(horizontal));
        }
        if (vertical != 0)
        {
            writer.writeAttribute("vertical", VerticalAlignment2.formatValue(vertical));
        }
        if (BitOps.castToUInt32(Long.valueOf(textRotation), 10) != BitOps.castToUInt32(Long.valueOf(4294967295L), 10)) // 0xFFFFFFFF mean
            // unspecified
        {
            writer.writeAttribute("textRotation", ValueConverter.formatUInt32(textRotation));
        }
        if (wrapText != -1)
        {
            writer.writeAttribute("wrapText", (wrapText == 1 ? "1" : "0"));
        }
        if (BitOps.castToUInt32(Long.valueOf(indent), 10) != BitOps.castToUInt32(Long.valueOf(4294967295L), 10)) // 0xFFFFFFFF mean
            // unspecified
        {
            writer.writeAttribute("indent", ValueConverter.formatUInt32(indent));
        }
        if (relativeIndent != 0)
        {
            writer.writeAttribute("relativeIndent", ValueConverter.formatInt32(relativeIndent));
        }
        if (justifyLastLine != -1)
        {
            writer.writeAttribute("justifyLastLine", (justifyLastLine == 1 ? "1" : "0"));
        }
        if (shrinkToFit != -1)
        {
            writer.writeAttribute("shrinkToFit", (shrinkToFit == 1 ? "1" : "0"));
        }
        if (BitOps.castToUInt32(Long.valueOf(readingOrder), 10) != BitOps.castToUInt32(Long.valueOf(4294967295L), 10)) // 0xFFFFFFFF
            // mean unspecified
        {
            writer.writeAttribute("readingOrder", ValueConverter.formatUInt32(readingOrder));
        }
        writer.writeEndElement();
    }
	public abstract static class CellAlignmentBuilder extends ElementBase
	{
	}

	public abstract static class CellAlignmentHandler extends ElementBase
	{
		public abstract void apply(CellAlignment alignment);
	}

	/**
	 * Fills the fields from the reader through the inherited readElement; the parameterless
	 * constructor uses init.
	 */
	public CellAlignment(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public CellAlignment()
	{
		init();
	}
	private final static NameIndex attributeNames = new NameIndex("horizontal", "vertical", "textRotation", "wrapText", "indent", "relativeIndent", "justifyLastLine",
			"shrinkToFit", "readingOrder");
}
