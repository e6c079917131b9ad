package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/** 
 Element with optional w:uri and w:name, w:val attributes.
*/
public class NameValueElement2 extends OdfElementBase
{
	private String uri;
	private String name;
	private String value;

	private static final NameIndex attributeNames = new NameIndex("w:uri", "w:name",
			"w:val");

	/** 
     Initializes a new instance of the <see cref="NameValueElement2"/> class.
	 @param reader Reader which will be used for initialization.
    */
	public NameValueElement2(XmlReader reader)
	{
		{

			// Unmatched attribute names return false and are not stored.
			parseAttributes(reader,
					new AttributeValueHandler()
					{
						@Override
						public boolean handleAttribute(String name, String value)
						{
							switch (attributeNames.indexOf(name))
							{
								case 0: // "w:uri"
								uri = value;
								return true;
								case 1: // "w:name"
								NameValueElement2.this.name = value;
								return true;
								case 2: // "w:val"
								NameValueElement2.this.value = value;
								return true;

								default:
								return false;
							}
						}
					});
			// Child elements are read past and discarded, so they are never written back.
			skipChildren(reader);
		}
	}

	/** 
     Initializes a new instance of the <see cref="NameValueElement2"/> class.
    */
	public NameValueElement2()
	{
	}

	/** 
     Writes element to <paramref name="writer"/>.
	 @param prefix the prefix
	 @param writer The {@code writer} to be used when writing.
	 @param localName The local name
    */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.startElement(prefix, localName, null);
		// Only uri is optional on output; w:name and w:val are always written, whatever was read.
		if (uri != null)
		{
			writer.writeAttribute("w:uri", uri);
		}
		writer.writeAttribute("w:name", name);
		writer.writeAttribute("w:val", value);
		writer.endElement();
	}
}
