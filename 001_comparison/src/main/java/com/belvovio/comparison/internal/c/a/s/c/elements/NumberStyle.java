/*
 * Models a number style element with string and flag attributes, an optional text-properties
 * child, an ordered mix of text-content and text children, and a list of map children. The reading
 * constructor applies defaults, then attributes, then children. writeElement emits the attributes,
 * text-properties, the mixed text list and then the maps. Defaults act as sentinels, so
 * writeElement omits anything that still holds one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class NumberStyle extends OdfElementBase
{
	private String styleName;
	private String numberLanguage;
	private String numberCountry;
	private String numberTitle;
	/**
	 * Tri-state: -1 means the attribute was absent, 1 means true, and other values mean false.
	 */
	private byte volatileFlag;
	private String transliterationFormat;
	private String transliterationLanguage;
	private String transliterationCountry;
	private int transliterationStyle;
	private TextProperties textProperties;
	/**
	 * text-content and text children share one list, so their relative order from the input is
	 * kept on output.
	 */
	private ItemList<NamedObject> textContents;
	private ItemList<MapElement> maps;
	/**
	 * Computed once from the name "short"; both resetDefaults and the write check compare against
	 * it.
	 */
	public static final int defaultTransliterationStyle = SizeVariant.parseIndex("short");
	/**
	 * The order matters. Attribute cases use positions 0 to 8 and child cases use 9 to 12, and the
	 * write loop looks up 10 and 11 by child id, so inserting a name shifts all of them.
	 */
	private static final NameIndex attributeKeys = new NameIndex("style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style", "text-properties", "text-content", "text", "map");
	public NumberStyle(XmlReader reader)
	{
		resetDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributeKeys.indexOf(name))
				{
					case 0:
						NumberStyle.this.styleName = value;
						return true;
					case 1:
						numberLanguage = value;
						return true;
					case 2:
						numberCountry = value;
						return true;
					case 3:
						numberTitle = value;
						return true;
					case 4:
						volatileFlag = OdfElementBase.parseBoolean(value);
						return true;
					case 5:
						transliterationFormat = value;
						return true;
					case 6:
						transliterationLanguage = value;
						return true;
					case 7:
						transliterationCountry = value;
						return true;
					case 8:
						// Parsed through the same SizeVariant mapping as the default, so an
						// explicit "short" equals the default and is not written back.
						transliterationStyle = SizeVariant.parseIndex(value);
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
				switch (attributeKeys.indexOf(reader.getLocalName()))
				{
					case 9:
						textProperties = new TextProperties(reader);
						break;
					case 10:
						// Wrapped with the id "text-content" so that the write loop can find the
						// matching key index.
						EmptyElement7 fObj = new EmptyElement7(reader);
						textContents.addItem(new NamedObject("text-content", fObj));
						break;
					case 11:
						// Steps into the element to read its text content, which is stored as a
						// plain String.
						reader.advance();
						String text = reader.readValue();
						textContents.addItem(new NamedObject("text", text));
						break;
					case 12:
						MapElement mapElement = new MapElement(reader);
						maps.addItem(mapElement);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public NumberStyle()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		// -1 marks the flag as unset, so it is left out on write.
		volatileFlag = (byte)-1;
		// "1" is the default format, and writeElement omits the attribute while it keeps this
		// value.
		transliterationFormat = "1";
		transliterationStyle = defaultTransliterationStyle;
		textContents = new ItemList<NamedObject>();
		maps = new ItemList<MapElement>();
	}

	@Override
	public void writeElement(String typePrefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(typePrefix, elementName, null);
		writer.writeAttribute("style:name", styleName);
		if (numberLanguage != null)
		{
			// Declares the text namespace URI under the "odftext" prefix when the writer reports
			// no prefix for it yet; the same check comes before the other number attributes below.
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.addAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}

			writer.writeAttribute("number:language", numberLanguage);
		}

		if (numberCountry != null)
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.addAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}

			writer.writeAttribute("number:country", numberCountry);
		}

		if (numberTitle != null)
		{
			if (writer.findPrefix("http://www.w3.org/2001/XMLSchema") == null)
			{
				writer.addAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
			}

			writer.writeAttribute("number:title", numberTitle);
		}

		if (volatileFlag != (byte)-1)
		{
			// Only 1 maps to "true"; any other value except the sentinel writes "false".
			writer.writeAttribute("style:volatile", volatileFlag == 1 ? "true" : "false");
		}

		if (!"1".equals(transliterationFormat))
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.addAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}

			writer.writeAttribute("number:transliteration-format", transliterationFormat);
		}

		if (transliterationLanguage != null)
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.addAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}

			writer.writeAttribute("number:transliteration-language", transliterationLanguage);
		}

		if (transliterationCountry != null)
		{
			if (writer.findPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
			{
				writer.addAttribute("xmlns", "odftext", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
			}

			writer.writeAttribute("number:transliteration-country", transliterationCountry);
		}

		if (transliterationStyle != defaultTransliterationStyle)
		{
			writer.writeAttribute("number:transliteration-style", SizeVariant.nameOf(transliterationStyle));
		}

		if (textProperties != null)
		{
			textProperties.writeElement("style", writer, "text-properties");
		}

		Iterator<NamedObject> textIterator = textContents.iterator();
		try
		{
			while (textIterator.hasNext())
			{
				NamedObject content = textIterator.next();
				// Maps the stored id back to its key index: "text-content" gives 10 and "text"
				// gives 11, and an id that matches neither writes nothing.
				switch (attributeKeys.indexOf(content.getId()))
				{
					case 10:
						((EmptyElement7)content.getValue()).writeElement("number", writer, content.getId());
						break;
					case 11:
						writeText("number", writer, "text", (String)content.getValue(), false);
						break;
				}
			}
		}
		finally
		{
			// Disposes the iterator in finally, whether or not writing succeeded.
			if (TypeChecks.isInstance(textIterator, Disposable.class))
			{
				((Disposable)textIterator).dispose();
			}

		}

		Iterator<MapElement> mapIterator = maps.iterator();
		try
		{
			while (mapIterator.hasNext())
			{
				MapElement map = mapIterator.next();
				map.writeElement("style", writer, "map");
			}
		}
		finally
		{
			if (TypeChecks.isInstance(mapIterator, Disposable.class))
			{
				((Disposable)mapIterator).dispose();
			}

		}

		writer.writeEndElement();
	}
}
