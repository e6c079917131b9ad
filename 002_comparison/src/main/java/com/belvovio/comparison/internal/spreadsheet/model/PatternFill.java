/*
 * Holds a pattern fill: a pattern type read from an attribute, and optional foreground and
 * background colors read from child elements. One NameIndex serves both lookups. Indices 0 and 1
 * are child names for readContent, and index 2 is the attribute name for readAttributes. write
 * emits the pattern type only when it is nonzero, then fgColor before bgColor, each only if it is
 * present.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.common.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class PatternFill extends FormElementBase
{

	private int patternType;
	private Color2 fgColor;
	private Color2 bgColor;
	private Color2.ColorBaseAlt2 fgColorFactory;
	private Color2.ColorBase fgColorHandler;
	private Color2.ColorBaseAlt2 bgColorFactory;
	private Color2.ColorBase bgColorHandler;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("fgColor", "bgColor", "patternType");

	@Override
	protected void readContent(XmlReader reader)
	{
		String name = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		boolean non_recursive = false;
		// node type 1 starts an element, 15 ends one
		while ((non_recursive && !reader.isEnd() || reader.next()) && (reader.getEventType() != 15 || !StringUtil.namesEqual(reader.getName(), name)))
		{
			non_recursive = false;
			if (reader.getEventType() != 1)
				continue;
			// A second fgColor or bgColor child replaces the first one. A child named patternType
			// gets index 2, has no case here, and is skipped.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{
				case 0:
					fgColor = new Color2(reader);
					break;
				case 1:
					bgColor = new Color2(reader);
					break;
				
				default:
					reader.skip();
					non_recursive = true;
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.hasNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			// Attributes named fgColor or bgColor map to 0 or 1, have no case here, and are
			// ignored.
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 2:
					patternType = PatternTypeEnum.parse(reader.getAttributeValue());
					break;
			}
		}

		reader.endAttributes();
	}

	public PatternFill(XmlReader reader)
	{
		readElement(reader);
	}

	public PatternFill()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// Zero is the value write treats as absent, so a reset instance writes no patternType
		// attribute.
		patternType = 0;
	}

	@Override
	protected void initChildren()
	{
		fgColorFactory = new Color2.ColorBaseAlt2() {
		};
		fgColorHandler = new Color2.ColorBase() {
		};
		bgColorFactory = new Color2.ColorBaseAlt2() {
		};
		bgColorHandler = new Color2.ColorBase() {
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String ns, XmlWriter writer, String skipPrefix)
	{
		writer.startElement(ns, skipPrefix, null);
		if (patternType != 0)
			writer.attribute("patternType", PatternTypeEnum.format(patternType));
		if (fgColor != null)
			fgColor.write("ssml", writer, "fgColor");
		if (bgColor != null)
			bgColor.write("ssml", writer, "bgColor");
		writer.endElement();
	}

}
