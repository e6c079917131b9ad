package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;

/// <summary>
/// An SVG shape.
/// </summary>
public class SvgShape extends OdfElementBase
{
	private String x;

	private String y;

	private String width;

	private String height;

	private static final NameIndex childNames = new NameIndex("svg:x", "svg:y", "svg:width", "svg:height");

	/**
	 * Position and size are kept as the raw attribute strings, and nothing is parsed or checked.
	 */
	public SvgShape(final XmlReader reader)
	{
		this.parseAttributes(reader, new AttributeValueHandler() { @Override
		public boolean handleAttribute(final String name, final String value) { switch (SvgShape.childNames.indexOf(name)) { case 0:
			x = value;
			return true;
		case 1:
			y = value;
			return true;
		case 2:
			width = value;
			return true;
		case 3:
			height = value;
			return true;
		default:
			return false;
	} } });
		this.skipChildren(reader);
	}

	public SvgShape()
	{
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		// An attribute is written only if it was present when read, so absent ones stay absent on
		// output.
		writer.writeStartElement(prefix, localName, null);

		if (this.x != null)
		{
			writer.writeAttribute("svg:x", this.x);
		}

		if (this.y != null)
		{
			writer.writeAttribute("svg:y", this.y);
		}

		if (this.width != null)
		{
			writer.writeAttribute("svg:width", this.width);
		}

		if (this.height != null)
		{
			writer.writeAttribute("svg:height", this.height);
		}

		writer.writeEndElement();
	}

	///	<summary>
	///	Gets a x cordinate of left corner of rectangle enclosing shape.
	///	</summary>
	public final String getX()
	{
		return this.x;
	}

	///	<summary>
	///	Gets a y cordinate of upper corner of rectangle enclosing shape.
	///	</summary>
	public final String getY()
	{
		return this.y;
	}

	///	<summary>
	///	Gets shape width.
	///	</summary>
	public final String getWidth()
	{
		return this.width;
	}

	///	<summary>
	///	Gets shape height.
	///	</summary>
	public final String getHeight()
	{
		return this.height;
	}
}
