/*
 * Represents a text run: optional RunProperties from an rPr child and a string from a t child.
 * readContent builds the properties object and gathers the text, possibly from several nodes.
 * write emits rPr if present, then the t element through writeTextNode, keeping the order the
 * children were read in.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.text.NameIndex;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.ElementBase;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.StringUtil;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.spreadsheet.core.common.xml.XmlWriter;

public class TextRun extends FormElementBase
{
	public static abstract class Builder extends ElementBase
	{

	}

	public static abstract class Factory extends ElementBase
	{

	}

	private static final NameIndex childNames;
	/**
	 * Null until an rPr child is read; write leaves it out when null.
	 */
	private RunProperties runProperties;
	/**
	 * Null until a t child is read. A second t child replaces the text gathered from the first.
	 */
	private String text;
	private RunProperties.Factory runPropertiesFactory;
	private RunProperties.Builder runPropertiesBuilder;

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
				case 0:
					runProperties = new RunProperties(reader);
					break;
				case 1:
					// The first readString result is kept on its own when t is self-closing.
					text = reader.readString();
					if (reader.isEmptyElement())
					{
						break;
					}
					// Otherwise it keeps reading nodes and appending each readString result until
					// the reader reaches an end tag. For example, text delivered as "ab" and then
					// "c" becomes "abc".
					while (reader.getNodeType() != 15)
					{
						reader.read();
						text = StringUtil.concat(text, reader.readString());
					}
					break;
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

	}

	public TextRun(XmlReader reader)
	{
		readElement(reader);
	}

	public TextRun()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{

	}

	@Override
	protected void initChildren()
	{
		this.runPropertiesFactory = new RunProperties.Factory()
		{

		};
		this.runPropertiesBuilder = new RunProperties.Builder()
		{

		};
	}

	@Override
	protected void initLinks()
	{

	}

	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.writeStartElement(ns, name, null);
		if (this.runProperties != null)
		{
			this.runProperties.write("ssml", writer, "rPr");
		}
		// The t element is written on every call, after rPr, including when text is null.
		writeTextNode("ssml", writer, "t", this.text, true);
		writer.writeEndElement();
	}

	/**
	 * Returns the gathered text, or null when no t child was read.
	 */
	public String getText()
	{
		return text;
	}

	static
	{
		// The order sets the case numbers in readContent: rPr is 0 and t is 1.
		childNames = new NameIndex("rPr", "t");
	}
}
