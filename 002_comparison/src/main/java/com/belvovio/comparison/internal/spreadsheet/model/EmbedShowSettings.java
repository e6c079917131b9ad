/*
 * Holds two attributes: embed, a boolean, and show, an integer code converted through
 * CommentDisplay. readAttributes fills them from the element's attributes, and readContent skips
 * every child element. write emits each attribute only when it differs from its default, false for
 * embed and DEFAULT_SHOW for show, so a freshly reset instance writes a bare element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.text.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.ElementBase;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.ValueConverter;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlWriter;

public class EmbedShowSettings extends FormElementBase
{
	public static abstract class Builder extends ElementBase
	{
		public abstract void accept(EmbedShowSettings workbookOptions);
	}

	public static abstract class Factory extends ElementBase
	{

	}

	/**
	 * This index serves attribute names rather than children, with embed at 0 and show at 1.
	 * readContent has no case for it, so every child element is skipped.
	 */
	private static final NameIndex childNames;
	private boolean embedded;
	private int showMode;

	/**
	 * Computed once from CommentDisplay.parse("all"). resetDefaults uses it, and write compares
	 * against it, so a show value equal to "all" is not written.
	 */
	public static final int DEFAULT_SHOW = CommentDisplay.parse("all");

	@Override
	protected void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreBranch = false;
		// After a skip the reader already stands on the next node; stop at this element's end tag (node type 15)
		while ((ignoreBranch && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), name)))
		{
			ignoreBranch = false;
			// node type 1: start of a child element
			if (reader.getNodeType() == 1)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
				default:
					reader.skip();
					ignoreBranch = true;
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			String attrNs = reader.getPrefix();
			// Namespace declarations come through as attributes with the xmlns prefix; skipping
			// them keeps them out of the name lookup.
			if ("xmlns".equals(attrNs))
			{
				continue;
			}
			String attrName = getAttributeName(reader);
			switch (childNames.indexOf(attrName))
			{
			case 0:
				// The text is converted through ValueConverter.toBoolean rather than compared as a
				// string.
				embedded = ValueConverter.toBoolean(reader.getValue());
				break;
			case 1:
				showMode = CommentDisplay.parse(reader.getValue());
			default:
				break;
			}
		}
		// Moves the reader from the last attribute back to the element, so that isEmptyElement and
		// read() in readContent act on the element itself.
		reader.moveToElement();
	}

	public EmbedShowSettings(XmlReader reader)
	{
		readElement(reader);
	}

	public EmbedShowSettings()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// These defaults are what write compares against when it decides to leave an attribute
		// out.
		embedded = false;
		showMode = DEFAULT_SHOW;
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
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		// Because embed is written only when true, the value written here is always "1".
		if (embedded)
		{
			writer.writeAttributeString("embed", embedded ? "1" : "0");
		}
		if (showMode != DEFAULT_SHOW)
		{
			writer.writeAttributeString("show", CommentDisplay.format(showMode));
		}
		writer.writeEndElement();
	}

	static
	{
		childNames = new NameIndex("embed", "show");
	}
}
