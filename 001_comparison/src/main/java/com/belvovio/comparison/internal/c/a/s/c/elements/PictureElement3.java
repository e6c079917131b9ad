package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/**
 * Picture.
 */
public class PictureElement3 extends ElementBase
{
	// <constants>
	/**
	 * Represents preview image type.
	 */
	public static final int PREVIEW_IMAGE_TYPE = ThumbnailType.fromName("preview");
	// </constants>

	// <fields>
	private com.belvovio.comparison.internal.system.array.Identifier blipId = new com.belvovio.comparison.internal.system.array.Identifier();
	private boolean returnToParent;
	private int imageType;
	private String transitionDuration;
	private boolean showBg;
	private BlipFillElement blipFillElement;
	private ShapeProperties5 shapeProperties;
	/**
	 * Indexes 0 to 4 are attribute names and 5 to 6 are child element names. Both switches in the
	 * constructor depend on these positions, so reordering this list changes what gets parsed.
	 */
	private static final com.belvovio.comparison.internal.holder.NameIndex ATTRIBUTES = new com.belvovio.comparison.internal.holder.NameIndex("id", "returnToParent", "imageType", "transitionDur", "showBg", "blipFill", "spPr");
	// </fields>

	// <constructors>
	public PictureElement3(final com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader reader)
	{
		// Defaults are set before parsing, so any attribute that is absent keeps them:
		// returnToParent and showBg are true, imageType is the preview type, and blipId is empty.
		initFields();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (ATTRIBUTES.indexOf(localName))
				{
					case 0: /* "id" */
						// Parsing "id" replaces the identifier object. The setter instead writes
						// into the one already held.
						blipId = new com.belvovio.comparison.internal.system.array.Identifier(value);
						return true;
					case 1: /* "returnToParent" */
						returnToParent = com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.parseBoolean(value);
						return true;
					case 2: /* "imageType" */
						imageType = ThumbnailType.fromName(value);
						return true;
					case 3: /* "transitionDur" */
						transitionDuration = value;
						return true;
					case 4: /* "showBg" */
						showBg = com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		// Only blipFill and spPr are taken. Any other child is reported as unhandled.
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.XmlReader childReader)
			{
				switch (ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 5: /* "blipFill" */
						blipFillElement = new BlipFillElement(reader);
						break;
					case 6: /* "spPr" */
						shapeProperties = new ShapeProperties5(reader);
						break;
					default:
						return false;
				}

				return true;
			}
		});
	}

	public PictureElement3()
	{
		initFields();

		// writeElement writes both children without a null check. This constructor creates them,
		// but a parsed element that lacks blipFill or spPr leaves the matching field null.
		this.blipFillElement = new BlipFillElement();
		this.shapeProperties = new ShapeProperties5();
	}
	// </constructors>

	// <variables accessors>
	/**
	 * Gets an {@code Identifier} "id" value for this element.
	 * @return {@code Identifier} "id" value for this element.
	 */
	public final com.belvovio.comparison.internal.system.array.Identifier getBlipId()
	{
		return this.blipId;
	}

	/**
	 * Sets an {@code Identifier} "id" value for this element.
	 * @param value {@code Identifier} "id" value for this element.
	 */
	public final void setBlipId(com.belvovio.comparison.internal.system.array.Identifier value)
	{
		// The current blipId instance is kept and value.copyTo writes into it. A null value throws
		// NullPointerException.
		value.copyTo(this.blipId);
	}

	/**
	 * Gets the {@code boolean} "returnToParent" value for this element.
	 *<br><br><b>Default: true</b>
	 * @return {@code boolean} "returnToParent" value for this element.
	 */
	public final boolean isReturnToParent()
	{
		return this.returnToParent;
	}

	/**
	 * Sets the {@code boolean} "returnToParent" value for this element.
	 * @param value {@code boolean} "returnToParent" value for this element.
	 */
	public final void setReturnToParent(boolean value)
	{
		this.returnToParent = value;
	}

	/**
	 * Gets the {@code int} "imageType" value for this element.
	 * @return {@code int} "imageType" value for this element.
	 */
	public final int getImageType()
	{
		return this.imageType;
	}

	/**
	 * Sets the {@code int} "imageType" value for this element.
	 * @param value {@code int} "imageType" value for this element.
	 */
	public final void setImageType(int value)
	{
		this.imageType = value;
	}

	/**
	 * Gets the {@code String} "transitionDur" value for this element.
	 * @return {@code String} "transitionDur" value for this element.
	 */
	public final String getTransitionDuration()
	{
		return this.transitionDuration;
	}

	/**
	 * Sets the {@code String} "transitionDur" value for this element.
	 * @param value {@code String} "transitionDur" value for this element.
	 */
	public final void setTransitionDuration(String value)
	{
		this.transitionDuration = value;
	}

	/**
	 * Gets the {@code boolean} "showBg" value for this element.
	 *<br><br><b>Default: true</b>
	 * @return {@code boolean} "showBg" value for this element.
	 */
	public final boolean isShowBg()
	{
		return this.showBg;
	}

	/**
	 * Sets the {@code boolean} "showBg" value for this element.
	 * @param value {@code boolean} "showBg" value for this element.
	 */
	public final void setShowBg(boolean value)
	{
		this.showBg = value;
	}

	/**
	 * Fill style.
	 * @return Fill style.
	 */
	public final BlipFillElement getBlipFillElement()
	{
		return this.blipFillElement;
	}

	/**
	 * Shape properties: Transformation, geometry, fill, line, effect, 3D, etc.
	 * @return Shape properties: Transformation, geometry, fill, line, effect, 3D, etc.
	 */
	public final ShapeProperties5 getShapeProperties()
	{
		return this.shapeProperties;
	}
	// </variables accessors>

	// <methods>
	/**
	 * Initializes fields.
	 */
	private void initFields()
	{
		// Copies EMPTY into the held identifier instead of sharing the EMPTY instance.
		com.belvovio.comparison.internal.system.array.Identifier.EMPTY.copyTo(this.blipId);
		this.returnToParent = true;
		this.imageType = PREVIEW_IMAGE_TYPE;
		this.showBg = true;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String id)
	{
		writer.writeStartElement(prefix, id, null);

		// The id is always written. It is formatted, upper-cased and wrapped in braces, even when
		// it is still the empty default.
		writer.writeAttribute("id", com.belvovio.comparison.internal.system.array.StringUtil.concat("{", com.belvovio.comparison.internal.system.array.StringUtil.toUpper(com.belvovio.comparison.internal.vendor.office.shapes.system.array.xml.ValueConverter.formatIdentifier(blipId.copy())), "}"));
		// Written only when it differs from the default true, so the value written is always "0".
		if (!this.returnToParent)
		{
			writer.writeAttribute("returnToParent", this.returnToParent ? "1" : "0");
		}
		// The preview type is the default, so it is never written.
		if (this.imageType != PREVIEW_IMAGE_TYPE)
		{
			writer.writeAttribute("imageType", ThumbnailType.toName(this.imageType));
		}
		// transitionDur has no default. Null means the attribute is left out.
		if (this.transitionDuration != null)
		{
			writer.writeAttribute("transitionDur", this.transitionDuration);
		}
		// Like returnToParent, this is written only as "0".
		if (!this.showBg)
		{
			writer.writeAttribute("showBg", this.showBg ? "1" : "0");
		}

		// Children always use the "p166" prefix, whatever prefix was passed in, and blipFill comes
		// before spPr.
		blipFillElement.writeElement("p166", writer, "blipFill");
		shapeProperties.writeElement("p166", writer, "spPr");

		writer.writeEndElement();
	}
	// </methods>
}
