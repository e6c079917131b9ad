/*
 * Reads and writes an element whose data is all in attributes: a font id and two enumerated
 * settings, type and alignment. A reader-built instance goes through readElement, which leads to
 * readContent and then readAttributes. The no-argument constructor goes through init instead.
 * resetDefaults and write share DEFAULT_TYPE and DEFAULT_ALIGNMENT, so a value equal to its
 * default is left out on output and comes back on the next reset.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.common.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.common.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class FontStyle extends FormElementBase
{

	private long fontId;
	private int type;
	private int alignment;
	/**
	 * Set once in the static block from the name "fullwidthKatakana" through ImeConversionMode,
	 * before any instance exists; write compares type against it.
	 */
	public static final int DEFAULT_TYPE;
	public static final int DEFAULT_ALIGNMENT;
	private static final NameIndex ATTRIBUTE_NAMES;

	@Override
	protected void readContent(XmlReader reader)
	{
		String name = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// Set after reader.skip has already moved the reader past the skipped child, so the next
		// loop test calls next again only if the reader is at its end.
		boolean non_recursive = false;
		// node type 1 starts an element, 15 ends one
		while ((non_recursive && !reader.isEnd() || reader.next()) && (reader.getEventType() != 15 || !StringUtil.namesEqual(reader.getName(), name)))
		{
			non_recursive = false;
			if (reader.getEventType() != 1)
				continue;
			// No child name has a case, so every child element is skipped and only attributes
			// carry data.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
			{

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
			// Namespace declarations are passed over before the name lookup.
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			// An attribute name with no case here is ignored, and its field keeps its earlier
			// value.
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 0:
					fontId = BitOps.convert(ValueConverter.parseLong(reader.getAttributeValue()), 11);
					break;
				case 1:
					type = ImeConversionMode.parse(reader.getAttributeValue());
					break;
				case 2:
					alignment = AlignmentMode.parse(reader.getAttributeValue());
					break;
			}
		}

		reader.endAttributes();
	}

	public FontStyle(XmlReader reader)
	{
		readElement(reader);
	}

	public FontStyle()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// fontId is not reset here, so a new instance keeps 0 until an attribute sets it.
		type = DEFAULT_TYPE;
		alignment = DEFAULT_ALIGNMENT;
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
	public void write(String ns, XmlWriter writer, String skipPrefix)
	{
		writer.startElement(ns, skipPrefix, null);
		// fontId is written every time, even when it is 0, while type and alignment are left out
		// when they equal their defaults.
		writer.attribute("fontId", ValueConverter.formatLong(fontId));
		if (type != DEFAULT_TYPE)
			writer.attribute("type", ImeConversionMode.format(type));
		if (alignment != DEFAULT_ALIGNMENT)
			writer.attribute("alignment", AlignmentMode.format(alignment));
		writer.endElement();
	}

	static
	{
		DEFAULT_TYPE = ImeConversionMode.parse("fullwidthKatakana");
		DEFAULT_ALIGNMENT = AlignmentMode.parse("left");
		ATTRIBUTE_NAMES = new NameIndex(new String[] { "fontId", "type", "alignment" });
	}

	public static abstract class FontFactory extends ElementBase
	{
	}

	public static abstract class FontHandler extends ElementBase
	{

		public abstract void visit(FontStyle fontstyle);
	}
}
