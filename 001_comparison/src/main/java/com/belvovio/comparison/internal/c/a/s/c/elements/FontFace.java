/*
 * Represents a font face with typeface, panose, pitch family and charset, read from XML attributes
 * or built empty and filled through the accessors. Both constructors apply the same defaults.
 * writeContent emits only values that differ from those defaults, so a read-then-write round trip
 * drops attributes that equalled their default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.documents.runtime.system.xml.XmlReader;

public class FontFace extends OdfElementBase
{
	public FontFace(XmlReader reader)
	{
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// The case numbers follow the order of attributeNames; names that do not match
				// return false and are left to parseAttributes.
				switch(attributeNames.indexOf(name))
				{
					case 0: // typeface
						FontFace.this.typeface = value;
						return true;
					case 1: // panose
						FontFace.this.panose = value;
						return true;
					case 2: // pitchFamily
						FontFace.this.pitchFamily = ValueConverter.parseByte(value);
						return true;
					case 3: // charset
						FontFace.this.charset = ValueConverter.parseByte(value);
						return true;
					default:
						return false;
				}
			}
		});
		skipChildren(reader);
	}

	public FontFace()
	{
		initDefaults();
	}


	/**
	 * charset defaults to 1 and pitchFamily to 0. writeContent compares against these same
	 * constants, so changing a default here needs the matching check in writeContent changed too.
	 */
	private void initDefaults()
	{
		this.pitchFamily = 0;
		this.charset = 1;
	}

	private String typeface;
	private String panose;
	private byte pitchFamily;
	private byte charset;

	private static final NameIndex attributeNames = new NameIndex("typeface", "panose", "pitchFamily", "charset");

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("typeface", this.typeface);
		if (this.panose != null) writer.writeAttribute("panose", this.panose);
		// For example, charset 1 and pitchFamily 0 produce neither attribute, while charset 0 or
		// pitchFamily 2 is written out.
		if (this.pitchFamily != 0) writer.writeAttribute("pitchFamily", ValueConverter.formatByte(this.pitchFamily));
		if (this.charset != 1) writer.writeAttribute("charset", ValueConverter.formatByte(this.charset));
		writer.writeEndElement();
	}

	public final String getTypeface()
	{
		return this.typeface;
	}

	public final void setTypeface(String value)
	{
		this.typeface = value;
	}

	public final String getPanose()
	{
		return this.panose;
	}

	public final void setPanose(String value)
	{
		this.panose = value;
	}

	public final byte getPitchFamily()
	{
		return this.pitchFamily;
	}

	public final void setPitchFamily(byte value)
	{
		this.pitchFamily = value;
	}

	public final byte getCharset()
	{
		return this.charset;
	}

	public final void setCharset(byte value)
	{
		this.charset = value;
	}

}
