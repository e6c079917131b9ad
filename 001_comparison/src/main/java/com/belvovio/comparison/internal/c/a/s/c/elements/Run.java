/*
 * Models a run of text with an id, an optional type, optional run and paragraph properties, and
 * optional text. It is written back as id and type attributes plus rPr, pPr and t children under
 * the a prefix. The reading constructor fills fields from the attributes first and then from the
 * children. The add methods let code build the properties on a run that was created empty.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.errors.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;

public class Run extends OdfElementBase
{
	private Identifier elementId;
	private String elementType;
	private RunProperties5 runProperties;
	private ParagraphProperties2 paragraphProperties;
	private String text;

	/**
	 * Indexes 0 and 1 are used only as attributes and indexes 2 to 4 only as children, so the
	 * order in the static block must match both switches.
	 */
	private static final NameIndex attributeNames;

	public Run(final XmlReader reader)
	{
		this.elementId = new Identifier();

		initDefaults();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						// A parsed id replaces the fresh Identifier created above, and a run with
						// no id attribute keeps that fresh one.
						elementId = new Identifier(attrValue);
						return true;

					case 1:
						elementType = attrValue;
						return true;

					default:
						return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// A repeated rPr, pPr or t child replaces the earlier one, without the error the
				// add methods raise.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 2:
						runProperties = new RunProperties5(reader);
						break;

					case 3:
						paragraphProperties = new ParagraphProperties2(reader);
						break;

					case 4:
						text = reader.readText();

						// An empty t element keeps whatever readText returned. Otherwise text
						// nodes are appended until the reader reports node type 15, which joins
						// text split across nodes.
						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.advance();
								text = StringUtil.append(text, reader.readText());
							}
						}

						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public Run()
	{
		elementId = new Identifier();
		initDefaults();
	}

	private void initDefaults()
	{
		Identifier.FACTORY.copyFrom(elementId);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// The id is always written, upper-cased and wrapped in braces, so a text form of "1a2b"
		// becomes "{1A2B}".
		writer.writeAttribute("id", StringUtil.concat("{", StringUtil.upper(ValueConverter.toText(elementId.getValue())), "}"));
		if (elementType != null) writer.writeAttribute("type", elementType);

		if (runProperties != null)
			runProperties.writeElement("a", writer, "rPr");

		if (paragraphProperties != null)
			paragraphProperties.writeElement("a", writer, "pPr");

		if (text != null)
			writeText("a", writer, "t", text, false);

		writer.writeEndElement();
	}

	public final RunProperties5 addRunProperties()
	{
		// Also throws when the properties came from parsing, so a parsed run that already has rPr
		// cannot get a second one.
		if (runProperties != null)
			throw new InvalidOperationException("Only one <rPr> element can be added.");

		runProperties = new RunProperties5();
		return runProperties;
	}

	public final ParagraphProperties2 addParagraphProperties()
	{
		if (paragraphProperties != null)
			throw new InvalidOperationException("Only one <pPr> element can be added.");

		paragraphProperties = new ParagraphProperties2();
		return paragraphProperties;
	}


	/**
	 * Returns the held instance, not a copy, while copyElementIdTo copies the id into an
	 * Identifier the caller supplies.
	 */
	public final Identifier getElementId()
	{
		return elementId;
	}

	public final void copyElementIdTo(Identifier target)
	{
		target.copyFrom(elementId);
	}

	public final String getElementType()
	{
		return elementType;
	}

	public final void setElementType(String value)
	{
		elementType = value;
	}

	public final RunProperties5 getRunProperties()
	{
		return runProperties;
	}

	public final ParagraphProperties2 getParagraphProperties()
	{
		return paragraphProperties;
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String value)
	{
		text = value;
	}

	static
	{
		attributeNames = new NameIndex(
				new String[]
				{
						"id",
						"type",
						"rPr",
						"pPr",
						"t"
				}
		);
	}
}
