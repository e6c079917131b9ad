/*
 * Holds one tab stop read from an XML element, with its position, alignment type and leader
 * settings, and writes them back. readContent reads the attributes through readAttributes and then
 * skips every child element, since the index holds only attribute names. write always emits
 * style:position and emits each other attribute only when it differs from what resetDefaults sets,
 * so a value equal to its default is dropped on a round trip.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlWriter;

public class TabStop extends FormElementBase
{
	/**
	 * Written unconditionally, unlike every other field.
	 */
	private String position;
	private int type;
	/**
	 * Write omits style:char while this equals DEFAULT_LEADER_CHAR.
	 */
	private char leaderChar;
	private int leaderType;
	private int leaderStyle;
	private String leaderWidth;
	private String leaderColor;
	/**
	 * Reset to a single space; write omits the attribute while it is still a space.
	 */
	private String leaderText;
	private String leaderTextStyle;
	/**
	 * Used by both resetDefaults and write, so reading and writing agree on when style:char is
	 * left out.
	 */
	public static final char DEFAULT_LEADER_CHAR;
	private static final NameIndex ELEMENT_NAMES;

	@Override
	protected void readContent(XmlReader xmlReader)
	{
		String name = xmlReader.getName();
		readAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;
		boolean flag = false;
		// after a skipped element the reader already stands on the next node
		while (flag && !xmlReader.isEnd() || xmlReader.hasNext())
		{
			// event 15 closes the element being read, event 1 opens a child element
			if (xmlReader.getEventType() == 15 && StringUtil.sameName(xmlReader.getName(), name))
				break;
			flag = false;
			if (xmlReader.getEventType() == 1)
				switch (ELEMENT_NAMES.indexOf(xmlReader.getName()))
				{
					// No child element is recognised, so each one is skipped and the flag marks
					// the reader as already advanced.
					default:
						xmlReader.skipElement();
						flag = true;
						break;
				}
		}
	}

	private void readAttributes(XmlReader xmlReader)
	{
		while (xmlReader.nextAttribute())
		{
			if ("xmlns".equals(xmlReader.getAttrName()))
				continue;
			// Case numbers follow the ELEMENT_NAMES order set in the static block; unlisted
			// attributes match no case and are dropped.
			switch (ELEMENT_NAMES.indexOf(getAttributeName(xmlReader)))
			{
				case 0:
					position = xmlReader.getAttributeValue();
					break;
				case 1:
					// Enum-like attributes become ints through their own lookup classes, and write
					// turns them back with the matching format or toName.
					type = TabType.parse(xmlReader.getAttributeValue());
					break;
				case 2:
					leaderChar = XmlConvert.parseChar(xmlReader.getAttributeValue());
					break;
				case 3:
					leaderType = UnderlineType2.fromName(xmlReader.getAttributeValue());
					break;
				case 4:
					leaderStyle = BorderStyle3.fromName(xmlReader.getAttributeValue());
					break;
				case 5:
					leaderWidth = xmlReader.getAttributeValue();
					break;
				case 6:
					leaderColor = xmlReader.getAttributeValue();
					break;
				case 7:
					leaderText = xmlReader.getAttributeValue();
					break;
				case 8:
					leaderTextStyle = xmlReader.getAttributeValue();
					break;
			}
		}
		xmlReader.finishAttributes();
	}

	public TabStop(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public TabStop()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// Only these five fields get defaults here; position and the remaining string fields are
		// not set.
		type = 0;
		leaderChar = DEFAULT_LEADER_CHAR;
		leaderType = 0;
		leaderStyle = 0;
		leaderText = " ";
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
	public void write(String prefix, XmlWriter xmlWriter, String name)
	{
		xmlWriter.startElement(prefix, name, null);
		xmlWriter.writeAttribute("style:position", position);
		if (type != 0)
			xmlWriter.writeAttribute("style:type", TabType.format(type));
		if (leaderChar != DEFAULT_LEADER_CHAR)
			xmlWriter.writeAttribute("style:char", XmlConvert.formatChar(leaderChar));
		if (leaderType != 0)
			xmlWriter.writeAttribute("style:leader-type", UnderlineType2.toName(leaderType));
		if (leaderStyle != 0)
			xmlWriter.writeAttribute("style:leader-style", BorderStyle3.toName(leaderStyle));
		if (leaderWidth != null)
			xmlWriter.writeAttribute("style:leader-width", leaderWidth);
		if (leaderColor != null)
			xmlWriter.writeAttribute("style:leader-color", leaderColor);
		// Example: a leader text of one space is not written, while a dash is written as
		// style:leader-text.
		if (!" ".equals(leaderText))
			xmlWriter.writeAttribute("style:leader-text", leaderText);
		if (leaderTextStyle != null)
			xmlWriter.writeAttribute("style:leader-text-style", leaderTextStyle);
		xmlWriter.endElement();
	}

	static
	{
		DEFAULT_LEADER_CHAR = BitOps.bits(0, 9);
		ELEMENT_NAMES = new NameIndex("style:position", "style:type", "style:char", "style:leader-type",
				"style:leader-style", "style:leader-width", "style:leader-color", "style:leader-text",
				"style:leader-text-style");
	}

	public abstract static class ItemBase extends ElementBase
	{
	}

	public abstract static class ItemFactory extends ElementBase
	{
	}
}
