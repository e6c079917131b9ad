package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/** 
 Element with draw:name, draw:display-name, draw:style, draw:color,
 draw:distance and draw:rotation attributes.
*/
public class DrawAttributesElement extends OdfElementBase
{
	private String name;
	private String displayName;
	private int style;
	private String color;
	private String distance;// length
	private int rotation;

	private static final NameIndex attributeNames = new NameIndex("draw:name",
			"draw:display-name", "draw:style", "draw:color", "draw:distance", "draw:rotation");

	/** 
     Sets the default attribute values.
    */
	private void initDefaults()
	{
		style = 0;
		rotation = 0;
	}

	/** 
     Initializes a new instance of the <see cref="DrawAttributesElement"/> class.
	 @param reader Reader which will be used for initialization.
    */
	public DrawAttributesElement(XmlReader reader)
	{
		// Runs initDefaults first, so style and rotation are 0 unless their attributes are
		// present.
		this();
		{

			parseAttributes(reader,
					new AttributeValueHandler()
					{
						@Override
						public boolean handleAttribute(String name, String value)
						{
							switch (attributeNames.indexOf(name))
							{
								case 0: // "draw:name"
								DrawAttributesElement.this.name = value;
								return true;
								case 1: // "draw:display-name"
								displayName = value;
								return true;
								case 2: // "draw:style"
								// Stored as an index and turned back into a name by
								// MultiplicityType.nameAt when written.
								style = MultiplicityType.indexOfName(value);
								return true;
								case 3: // "draw:color"
								color = value;
								return true;
								case 4: // "draw:distance"
								// Kept as the raw string, so the length and its unit are written
								// back unchanged.
								distance = value;
								return true;
								case 5: // "draw:rotation"
								rotation = ValueConverter.toInt32(value);
								return true;

								default:
								return false;
							}
						}
					});
			// Child elements are skipped and not kept.
			skipChildren(reader);
		}
	}

	/** 
     Initializes a new instance of the <see cref="DrawAttributesElement"/> class.
    */
	public DrawAttributesElement()
	{
		initDefaults();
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
		writer.writeAttribute("draw:name", name);
		if (displayName != null)
		{
			writer.writeAttribute("draw:display-name", displayName);
		}
		// Always written, even when never read, in which case it is the name at index 0.
		writer.writeAttribute("draw:style", MultiplicityType.nameAt(style));
		if (color != null)
		{
			writer.writeAttribute("draw:color", color);
		}
		if (distance != null)
		{
			writer.writeAttribute("draw:distance", distance);
		}
		// Zero is the default, so an explicit rotation of 0 in the input is not written back.
		if (rotation != 0)
		{
			writer.writeAttribute("draw:rotation", ValueConverter.toString(rotation));
		}
		writer.endElement();
	}

	public final String getName()
	{
		return this.name;
	}

	public final int getStyle()
	{
		return this.style;
	}

	public final String getColor()
	{
		return this.color;
	}

	public final String getDistance()
	{
		return this.distance;
	}

	public final int getRotation()
	{
		return rotation;
	}
}
