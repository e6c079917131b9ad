package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Animation behavior and options.
 */
public class AnimateElement extends ElementBase
{
	// <fields>
	private float byTime;
	private float fromTime;
	private float toTime;
	private float bounceEnd;
	private AnimationBehavior2 behavior;
	/**
	 * Indexes 0 to 3 are attributes and index 4 is the only accepted child element.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("by", "from", "to", "p14:bounceEnd", "cBhvr");
	// </fields>

	// <constructors>
	public AnimateElement(final com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		// NaN marks each value as absent. writeElement leaves out every attribute that is still
		// NaN.
		initFields();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (ATTRIBUTES.indexOf(localName))
				{
					case 0: /* "by" */
						// The stored value is the attribute divided by 60000. For example, 120000
						// becomes 2.0. Values above 2^24 lose precision in the cast to float.
						byTime = ((float)com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.parseLong(value)) / 60000;
						return true;
					case 1: /* "from" */
						fromTime = ((float)com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.parseLong(value)) / 60000;
						return true;
					case 2: /* "to" */
						toTime = ((float)com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.parseLong(value)) / 60000;
						return true;
					case 3: /* "p14:bounceEnd" */
						// A trailing '%' means the number before it is used as is, so "50%" gives
						// 50.0. Otherwise the integer is divided by 1000, so "50000" also gives
						// 50.0. An empty value throws StringIndexOutOfBoundsException at
						// charAt(-1).
						bounceEnd = value.charAt(value.length() - 1) == '%' ? (float)com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.parseDouble(com.belvovio.comparison.internal.system.array.StringUtil.substring(value, 0, value.length() - 1)) : ((float)com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.parseInt(value)) / 1000;
						return true;
					default:
						return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader childReader)
			{
				switch (ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 4: /* "cBhvr" */
						// If there is no cBhvr child, behavior stays null and is not written.
						behavior = new AnimationBehavior2(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public AnimateElement()
	{
		initFields();
		// A new element gets a behavior here so that writeElement writes one.
		this.behavior = new AnimationBehavior2();
	}
	// </constructors>

	// <variables accessors>
	/**
	 * Gets the {@code float} "by" value for this element.
	 *<br><br><b>Default: Float.NaN</b>
	 * @return {@code float} "by" value for this element.
	 */
	public final float getByTime()
	{
		return this.byTime;
	}

	/**
	 * Sets the {@code float} "by" value for this element.
	 * @param value {@code float} "by" value for this element.
	 */
	public final void setByTime(float value)
	{
		this.byTime = value;
	}

	/**
	 * Gets the {@code float} "from" value for this element.
	 *<br><br><b>Default: Float.NaN</b>
	 * @return {@code float} "from" value for this element.
	 */
	public final float getFromTime()
	{
		return this.fromTime;
	}

	/**
	 * Sets the {@code float} "from" value for this element.
	 * @param value {@code float} "from" value for this element.
	 */
	public final void setFromTime(float value)
	{
		this.fromTime = value;
	}

	/**
	 * Gets the {@code float} "to" value for this element.
	 * <br><br><b>Default: Float.NaN</b>
	 * @return {@code float} "to" value for this element.
	 */
	public final float getToTime()
	{
		return this.toTime;
	}

	/**
	 * Sets the {@code float} "to" value for this element.
	 * @param value {@code float} "to" value for this element.
	 */
	public final void setToTime(float value)
	{
		this.toTime = value;
	}

	/**
	 * Behavior container.
	 * @return Behavior container.
	 */
	public final AnimationBehavior2 getBehavior()
	{
		return this.behavior;
	}
	// </variables accessors>

	// <methods>
	/**
	 * Initializes fields.
	 */
	private void initFields()
	{
		this.byTime = (Float.NaN);
		this.fromTime = (Float.NaN);
		this.toTime = (Float.NaN);
		this.bounceEnd = (Float.NaN);
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String id)
	{
		writer.writeStartElement(prefix, id, null);

		if (!com.belvovio.comparison.internal.system.array.FloatHelper.isNaN(byTime))
		{
			// This reverses the parse scale. For example, 2.0 * 60000 rounds to 120000.
			writer.writeAttribute("by", com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.formatInt(com.belvovio.comparison.internal.holder.TypeChecks.castToInt(com.belvovio.comparison.internal.system.array.MathUtil.round(byTime * 60000), 14)));
		}
		if (!com.belvovio.comparison.internal.system.array.FloatHelper.isNaN(fromTime))
		{
			writer.writeAttribute("from", com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.formatInt(com.belvovio.comparison.internal.holder.TypeChecks.castToInt(com.belvovio.comparison.internal.system.array.MathUtil.round(fromTime * 60000), 14)));
		}
		if (!com.belvovio.comparison.internal.system.array.FloatHelper.isNaN(toTime))
		{
			writer.writeAttribute("to", com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.formatInt(com.belvovio.comparison.internal.holder.TypeChecks.castToInt(com.belvovio.comparison.internal.system.array.MathUtil.round(toTime * 60000), 14)));
		}
		if (!com.belvovio.comparison.internal.system.array.FloatHelper.isNaN(bounceEnd))
		{
			// The writer's percentFormat picks the output form for the same value: 50.0 is written
			// as "50%" or as "50000".
			if (writer.percentFormat)
			{
				writer.writeAttribute("p14:bounceEnd", com.belvovio.comparison.internal.system.array.StringUtil.concat(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.formatFloat(bounceEnd), "%"));
			}
			else
			{
				writer.writeAttribute("p14:bounceEnd", com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.formatInt(com.belvovio.comparison.internal.holder.TypeChecks.castToInt(com.belvovio.comparison.internal.system.array.MathUtil.round(bounceEnd * 1000), 14)));
			}
		}

		// cBhvr is written after all attributes and always uses the "p" prefix.
		if (behavior != null)
		{
			behavior.writeElement("p", writer, "cBhvr");
		}

		writer.writeEndElement();
	}
	// </methods>
}
