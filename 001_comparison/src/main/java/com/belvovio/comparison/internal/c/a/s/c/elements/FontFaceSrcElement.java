/*
 * Reads and writes a font source reference: an xlink href with an optional link type and actuate
 * code, plus a list of font-face-format children kept as SvgString items. The reading constructor
 * sets the defaults, maps the attributes through SimpleType and ActionCodes, and appends each
 * format child. writeElement writes href, writes the two codes only when they differ from their
 * defaults, then writes every format under the svg prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class FontFaceSrcElement extends OdfElementBase
{
	private String href;
	private int type;
	private int actuate;
	private ItemList<SvgString> fontFaceFormats;
	public static final int TYPE_DEFAULT;
	/**
	 * Indices 0 to 2 match qualified attribute names, and index 3 matches a child's local name.
	 * Each handler checks only its own indices.
	 */
	private final static NameIndex attributeNames = new NameIndex("xlink:href", "xlink:type", "xlink:actuate", "font-face-format");
	/**
	 * TYPE_DEFAULT is the code SimpleType gives for "simple". It is both the starting type and the
	 * value that keeps xlink:type out of the output.
	 */
	static
	{
		TYPE_DEFAULT = SimpleType.parseSimple("simple");
	}

	public FontFaceSrcElement(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attrName, String attrValue)
			{
				switch(attributeNames.indexOf(attrName))
				{
					case 0:
						href = attrValue;
						return true;
					case 1:
						type = SimpleType.parseSimple(attrValue);
						return true;
					case 2:
						actuate = ActionCodes.parseCode(attrValue);
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader r)
			{
				switch(attributeNames.indexOf(reader.getLocalName()))
				{
					case 3:
						SvgString format = new SvgString(reader);
						fontFaceFormats.addItem(format);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public FontFaceSrcElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		type = TYPE_DEFAULT;
		// 0 marks actuate as not set; writeElement then skips xlink:actuate.
		actuate = 0;
		fontFaceFormats = new ItemList<SvgString>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		writer.writeAttribute("xlink:href", href);
		if (type != FontFaceSrcElement.TYPE_DEFAULT)
		{
			writer.writeAttribute("xlink:type", SimpleType.formatSimple(type));
		}
		if (actuate != 0)
		{
			writer.writeAttribute("xlink:actuate", ActionCodes.formatCode(actuate));
		}
		Iterator<SvgString> iterator = fontFaceFormats.iterate();
		try
		{
			while (iterator.hasNext())
			{
				SvgString format = iterator.next();
				format.writeElement("svg", writer, "font-face-format");
			}
		}
		finally
		{
			// Disposes the iterator in finally when it implements Disposable, even if writing a
			// format throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
}
