/*
 * Reads an element's number:language and number:country attributes and its text content, and
 * writes them back. The reader constructor first hands each attribute to the handler. It returns
 * at once for an empty element, and otherwise walks the child nodes, skipping child elements and
 * appending text to dataStyleName until it meets a type-15 node with the starting name. write
 * emits each attribute only when it was set, and the text only when some was gathered.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.format.shared.system.runtime.xml.XmlReader;

/**
 * Element with number:language and number:country attributes and text content.
 */
public class NumberLocale extends OdfElementBase
{

	/**
	 * Stays null when no number:language attribute was read, and write then leaves the attribute
	 * out.
	 */
	private String language;
	/**
	 * Stays null when no number:country attribute was read, and write then leaves the attribute
	 * out.
	 */
	private String country;
	private String dataStyleName;

	public NumberLocale(XmlReader reader)
	{
		final NumberLocale prop = this;
		parseAttributes (reader, new OdfElementBase.AttributeValueHandler ()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (attributeNames.parseIndex (localName))
				{
					case 0:
						prop.language = value;
						return true;
					case 1:
						prop.country = value;
						return true;
					default:
						return false;
				}
			}
		});
		// An empty element has no content, so dataStyleName stays null and write emits no text.
		if (reader.isEmptyElement ())
		{
			return;
		}
		// Kept so that the loop ends only on a type-15 node carrying this element's own name.
		String startName = reader.getName ();

		boolean skip = false;
		while (skip && !reader.isEndOfElement () || reader.isStartElement ())
		{
			if (reader.getNodeType () == 15 && StringUtil.isSameName (reader
				.getName (), startName))
			{
				break;
			}
			skip = false;
			// No case is listed in the switch, so every type-1 node takes the default branch: it
			// is skipped whole with skipElement, and skip is set before the loop continues.
			if (reader.getNodeType () == 1)
				switch (attributeNames.parseIndex (reader.getName ()))
				{
					default:
						reader.skipElement ();
						skip = true;
						continue;
				}
			if (reader.getNodeType () == 3 || reader.getNodeType () == 13 ||
				reader.getNodeType () == 14)
			{
				// Despite its name, this field gathers the element's text content, and write emits
				// it as escaped element content.
				dataStyleName = StringUtil.appendText (dataStyleName, reader
					.getText ());
			}
		}
	}

	public NumberLocale()
	{
	}

	/** Writes the element to the specified XMLWriter.
	  @param writer The writer.
	  @param prefix The prefix of the element.
	  @param localName The name of the element. */
	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer.startElement (prefix, localName, null);
		if (language != null)
		{
			if (writer.findPrefix ("urn:oasis:names:tc:opendocument:xmlns:text:1.0") ==
				null)
			{
				writer.addNamespace ("xmlns", "odftext", null,
					"urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttribute ("number:language", language);
		}
		if (country != null)
		{
			if (writer.findPrefix ("urn:oasis:names:tc:opendocument:xmlns:text:1.0") ==
				null)
			{
				writer.addNamespace ("xmlns", "odftext", null,
					"urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}
			writer.writeAttribute ("number:country", country);
		}
		if (dataStyleName != null)
		{
			writer.writeString (dataStyleName);
		}
		writer.endElement ();
	}

	private static final NameIndex attributeNames = new NameIndex (
	    "number:language", "number:country");

} // class NumberLocale
