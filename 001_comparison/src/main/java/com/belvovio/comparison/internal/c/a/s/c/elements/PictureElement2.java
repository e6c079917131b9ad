/*
 * Reads a picture element from XML, with two attributes, macro and fPublished, and four children,
 * nvPicPr, blipFill, spPr and style, then writes it back under the xdr prefix. Attribute defaults
 * are set before parsing, and writeTo omits the attributes while they hold those defaults. Three
 * children are always written and style only when present.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.engine.document.model.system.array.io.XmlReader;

public class PictureElement2 extends OdfElementBase
{
	private String macro;
	private boolean published;
	private PictureNonVisual nvPicPr;
	private BlipFillElement blipFill;
	private ShapeProperties5 spPr;
	private ShapeStyle3 style;
	/**
	 * Positions 0 and 1 are attribute names, and 2 to 5 are child local names, matching the case
	 * numbers in the two switches.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("macro", "fPublished", "nvPicPr", "blipFill", "spPr", "style");

	public PictureElement2(XmlReader reader)
	{
		// Defaults go in first so that a missing macro stays the empty string and a missing
		// fPublished stays false.
		this.initDefaults();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOfName(name))
				{
					case 0:
						PictureElement2.this.macro = value;
						return true;
					case 1:
						PictureElement2.this.published = ValueConverter.toBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		this.parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader child)
			{
				switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName()))
				{
					case 2:
						PictureElement2.this.nvPicPr = new PictureNonVisual(reader);
						break;
					case 3:
						PictureElement2.this.blipFill = new BlipFillElement(reader);
						break;
					case 4:
						PictureElement2.this.spPr = new ShapeProperties5(reader);
						break;
					case 5:
						PictureElement2.this.style = new ShapeStyle3(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public PictureElement2()
	{
		this.initDefaults();
		// This constructor builds the three parts writeTo always writes. style stays null, so
		// writeTo leaves it out.
		this.nvPicPr = new PictureNonVisual();
		this.blipFill = new BlipFillElement();
		this.spPr = new ShapeProperties5();
	}

	private void initDefaults()
	{
		this.macro = "";
		this.published = false;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// The empty-string default is omitted, and any other macro text is written.
		if (!"".equals(this.macro))
		{
			writer.writeAttribute("macro", this.macro);
		}
		if (this.published)
		{
			// Written only when true, as "1". This attribute uses 1 and 0, unlike the true and
			// false text of the form elements.
			writer.writeAttribute("fPublished", this.published ? "1" : "0");
		}
		// Children are written with the fixed xdr prefix in the order nvPicPr, blipFill, spPr,
		// then style.
		this.nvPicPr.writeTo("xdr", writer, "nvPicPr");
		this.blipFill.writeTo("xdr", writer, "blipFill");
		this.spPr.writeTo("xdr", writer, "spPr");
		if (this.style != null)
		{
			this.style.writeTo("xdr", writer, "style");
		}
		writer.writeEndElement();
	}
}
