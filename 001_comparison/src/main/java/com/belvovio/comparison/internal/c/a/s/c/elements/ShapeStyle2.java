/*
 * Reads and writes an element with twenty-nine attributes and up to five child elements named
 * left, top, right, bottom and column. Attribute text is either stored as it is or turned into a
 * numeric code by a helper parser. Each code field starts at a sentinel, -1 for the byte codes and
 * 0 for the int codes, and writeElement treats that sentinel as absent. One NameIndex covers the
 * attributes at positions 0 to 28 and the children at 29 to 33, so both constructor handlers
 * depend on that list. Getters and setters expose part of the fields for code that builds or
 * adjusts the element directly.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.core.shared.platform.system.xml.XmlReader;

public class ShapeStyle2 extends OdfElementBase
{
	private String id;
	/**
	 * Code from BooleanFlagCodec; 0 means unset and is not written.
	 */
	private int on;
	private String weight;
	private String color;
	private String opacity;
	/**
	 * Byte code from LineStyle.parse; -1 marks it unset.
	 */
	private byte lineStyle;
	private String miterLimit;
	/**
	 * Byte code from JoinStyles.parseJoin; -1 marks it unset.
	 */
	private byte joinStyle;
	/**
	 * Byte code from CapTypeMapper.parseCapType; -1 marks it unset.
	 */
	private byte endCap;
	private String dashStyle;
	/**
	 * FillModeEnum code; 0 leaves filltype out of the output.
	 */
	private int fillType;
	private String src;
	private int imageAspect;
	private String imageSize;
	private int imageAlignShape;
	private String color2;
	/**
	 * Arrow kind, width and length codes for the start of the line. A value of 0 in any of them
	 * means that attribute is not written.
	 */
	private int startArrow;
	private int startArrowWidth;
	private int startArrowLength;
	/**
	 * The same three codes for the end of the line, with the same 0 rule.
	 */
	private int endArrow;
	private int endArrowWidth;
	private int endArrowLength;
	private String href;
	private String althref;
	private String title;
	private int forceDash;
	/**
	 * Written as r:id, which requires the relationships namespace to be declared first.
	 */
	private String relId;
	private int insetPen;
	/**
	 * Separate from relId: this one is read from and written to o:relid.
	 */
	private String relid;
	/**
	 * Parsed from the children of the same names. Each stays null unless that child was present.
	 */
	private VmlShapeProperties left;
	private VmlShapeProperties top;
	private VmlShapeProperties right;
	private VmlShapeProperties bottom;
	private VmlShapeProperties column;

	public ShapeStyle2(final XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						ShapeStyle2.this.id = value;
						return true;
					case 1:
						ShapeStyle2.this.on = BooleanFlagCodec.parseBooleanFlag(value);
						return true;
					case 2:
						ShapeStyle2.this.weight = value;
						return true;
					case 3:
						ShapeStyle2.this.color = value;
						return true;
					case 4:
						ShapeStyle2.this.opacity = value;
						return true;
					case 5:
						ShapeStyle2.this.lineStyle = LineStyle.parse(value);
						return true;
					case 6:
						ShapeStyle2.this.miterLimit = value;
						return true;
					case 7:
						ShapeStyle2.this.joinStyle = JoinStyles.parseJoin(value);
						return true;
					case 8:
						ShapeStyle2.this.endCap = CapTypeMapper.parseCapType(value);
						return true;
					case 9:
						ShapeStyle2.this.dashStyle = value;
						return true;
					case 10:
						ShapeStyle2.this.fillType = FillModeEnum.parse(value);
						return true;
					case 11:
						ShapeStyle2.this.src = value;
						return true;
					case 12:
						// imageaspect is stored through BoundsMode.indexOf and o:forcedash through
						// BooleanTokens2.indexOf. On write, nameOf and toToken turn these codes
						// back into text.
						ShapeStyle2.this.imageAspect = BoundsMode.indexOf(value);
						return true;
					case 13:
						ShapeStyle2.this.imageSize = value;
						return true;
					case 14:
						ShapeStyle2.this.imageAlignShape = BooleanFlagCodec.parseBooleanFlag(value);
						return true;
					case 15:
						ShapeStyle2.this.color2 = value;
						return true;
					case 16:
						ShapeStyle2.this.startArrow = ArrowType.parseArrow(value);
						return true;
					case 17:
						ShapeStyle2.this.startArrowWidth = WidthSize.parse(value);
						return true;
					case 18:
						ShapeStyle2.this.startArrowLength = LengthStyle.parse(value);
						return true;
					case 19:
						ShapeStyle2.this.endArrow = ArrowType.parseArrow(value);
						return true;
					case 20:
						ShapeStyle2.this.endArrowWidth = WidthSize.parse(value);
						return true;
					case 21:
						ShapeStyle2.this.endArrowLength = LengthStyle.parse(value);
						return true;
					case 22:
						ShapeStyle2.this.href = value;
						return true;
					case 23:
						ShapeStyle2.this.althref = value;
						return true;
					case 24:
						ShapeStyle2.this.title = value;
						return true;
					case 25:
						ShapeStyle2.this.forceDash = BooleanTokens2.indexOf(value);
						return true;
					case 26:
						ShapeStyle2.this.relId = value;
						return true;
					case 27:
						ShapeStyle2.this.insetPen = BooleanFlagCodec.parseBooleanFlag(value);
						return true;
					case 28:
						ShapeStyle2.this.relid = value;
						return true;
				}

				return false;
			}

		});
		this.parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Child elements are matched against positions 29 to 33 of the shared name list. A
				// repeated child replaces the earlier one, and any other name returns false to
				// parseChildren.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 29:
						ShapeStyle2.this.left = new VmlShapeProperties(reader);
						break;
					case 30:
						ShapeStyle2.this.top = new VmlShapeProperties(reader);
						break;
					case 31:
						ShapeStyle2.this.right = new VmlShapeProperties(reader);
						break;
					case 32:
						ShapeStyle2.this.bottom = new VmlShapeProperties(reader);
						break;
					case 33:
						ShapeStyle2.this.column = new VmlShapeProperties(reader);
						break;
					default:
						return false;
				}

				return true;
			}

		});
	}

	public ShapeStyle2()
	{
		this.initDefaults();
	}

	/**
	 * Sets every code field to the value writeElement skips, so an element read without those
	 * attributes writes none of them back. String fields stay null for the same reason. The
	 * default constructor relies on this to give an empty element that can be filled through
	 * setters.
	 */
	private void initDefaults()
	{
		this.on = 0;
		this.lineStyle = -1;
		this.joinStyle = -1;
		this.endCap = -1;
		this.fillType = 0;
		this.imageAspect = 0;
		this.imageAlignShape = 0;
		this.startArrow = 0;
		this.startArrowWidth = 0;
		this.startArrowLength = 0;
		this.endArrow = 0;
		this.endArrowWidth = 0;
		this.endArrowLength = 0;
		this.forceDash = 0;
		this.insetPen = 0;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (this.id != null)
		{
			writer.writeAttribute("id", this.id);
		}

		if (this.on != 0)
		{
			writer.writeAttribute("on", BooleanFlagCodec.formatBooleanFlag(this.on));
		}

		if (this.weight != null)
		{
			writer.writeAttribute("weight", this.weight);
		}

		if (this.color != null)
		{
			writer.writeAttribute("color", this.color);
		}

		if (this.opacity != null)
		{
			writer.writeAttribute("opacity", this.opacity);
		}

		// Byte codes use -1 as unset, so a parsed code of 0 is still written.
		if (this.lineStyle != -1)
		{
			writer.writeAttribute("linestyle", LineStyle.format(this.lineStyle));
		}

		if (this.miterLimit != null)
		{
			writer.writeAttribute("miterlimit", this.miterLimit);
		}

		if (this.joinStyle != -1)
		{
			writer.writeAttribute("joinstyle", JoinStyles.formatJoin(this.joinStyle));
		}

		if (this.endCap != -1)
		{
			writer.writeAttribute("endcap", CapTypeMapper.formatCapType(this.endCap));
		}

		if (this.dashStyle != null)
		{
			writer.writeAttribute("dashstyle", this.dashStyle);
		}

		// Int codes use 0 as unset, so any value that parses to 0 is dropped on write.
		if (this.fillType != 0)
		{
			writer.writeAttribute("filltype", FillModeEnum.format(this.fillType));
		}

		if (this.src != null)
		{
			writer.writeAttribute("src", this.src);
		}

		if (this.imageAspect != 0)
		{
			writer.writeAttribute("imageaspect", BoundsMode.nameOf(this.imageAspect));
		}

		if (this.imageSize != null)
		{
			writer.writeAttribute("imagesize", this.imageSize);
		}

		if (this.imageAlignShape != 0)
		{
			writer.writeAttribute("imagealignshape", BooleanFlagCodec.formatBooleanFlag(this.imageAlignShape));
		}

		if (this.color2 != null)
		{
			writer.writeAttribute("color2", this.color2);
		}

		if (this.startArrow != 0)
		{
			writer.writeAttribute("startarrow", ArrowType.formatArrow(this.startArrow));
		}

		if (this.startArrowWidth != 0)
		{
			writer.writeAttribute("startarrowwidth", WidthSize.toName(this.startArrowWidth));
		}

		if (this.startArrowLength != 0)
		{
			writer.writeAttribute("startarrowlength", LengthStyle.format(this.startArrowLength));
		}

		if (this.endArrow != 0)
		{
			writer.writeAttribute("endarrow", ArrowType.formatArrow(this.endArrow));
		}

		if (this.endArrowWidth != 0)
		{
			writer.writeAttribute("endarrowwidth", WidthSize.toName(this.endArrowWidth));
		}

		if (this.endArrowLength != 0)
		{
			writer.writeAttribute("endarrowlength", LengthStyle.format(this.endArrowLength));
		}

		if (this.href != null)
		{
			writer.writeAttribute("o:href", this.href);
		}

		if (this.althref != null)
		{
			writer.writeAttribute("o:althref", this.althref);
		}

		if (this.title != null)
		{
			writer.writeAttribute("o:title", this.title);
		}

		if (this.forceDash != 0)
		{
			writer.writeAttribute("o:forcedash", BooleanTokens2.toToken(this.forceDash));
		}

		if (this.relId != null)
		{
			// The r prefix is declared on this element only when the writer has no prefix bound to
			// the relationships namespace yet. This keeps an existing binding from being repeated.
			if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			{
				writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}

			writer.writeAttribute("r:id", this.relId);
		}

		if (this.insetPen != 0)
		{
			writer.writeAttribute("insetpen", BooleanFlagCodec.formatBooleanFlag(this.insetPen));
		}

		if (this.relid != null)
		{
			writer.writeAttribute("o:relid", this.relid);
		}

		// Children follow every attribute because attributes must precede child content in the XML
		// output. They go out in the fixed order left, top, right, bottom, column, with the o
		// prefix.
		if (this.left != null)
		{
			this.left.writeContent("o", writer, "left");
		}

		if (this.top != null)
		{
			this.top.writeContent("o", writer, "top");
		}

		if (this.right != null)
		{
			this.right.writeContent("o", writer, "right");
		}

		if (this.bottom != null)
		{
			this.bottom.writeContent("o", writer, "bottom");
		}

		if (this.column != null)
		{
			this.column.writeContent("o", writer, "column");
		}

		writer.writeEndElement();
	}

	/**
	 * Names 0 to 28 are attributes and 29 to 33 are child elements. The case numbers in both
	 * handlers are positions in this list.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("id", "on", "weight", "color", "opacity", "linestyle", "miterlimit", "joinstyle", "endcap", "dashstyle", "filltype", "src", "imageaspect", "imagesize", "imagealignshape", "color2", "startarrow", "startarrowwidth", "startarrowlength", "endarrow", "endarrowwidth", "endarrowlength", "o:href", "o:althref", "o:title", "o:forcedash", "r:id", "insetpen", "o:relid", "left", "top", "right", "bottom", "column");

	public final int getOn()
	{
		return this.on;
	}

	/**
	 * Stores the code without checking it; setting 0 removes the on attribute from the output.
	 */
	public final void setOn(int value)
	{
		this.on = value;
	}

	public final String getWeight()
	{
		return this.weight;
	}

	public final void setWeight(String value)
	{
		this.weight = value;
	}

	public final String getColor()
	{
		return this.color;
	}

	public final void setColor(String value)
	{
		this.color = value;
	}

	/**
	 * Opacity has no setter, so it can only come from parsing.
	 */
	public final String getOpacity()
	{
		return this.opacity;
	}

	public final byte getLineStyle()
	{
		return this.lineStyle;
	}

	/**
	 * Passing -1 removes linestyle from the output.
	 */
	public final void setLineStyle(byte value)
	{
		this.lineStyle = value;
	}

	public final String getMiterLimit()
	{
		return this.miterLimit;
	}

	public final void setMiterLimit(String value)
	{
		this.miterLimit = value;
	}

	public final byte getJoinStyle()
	{
		return this.joinStyle;
	}

	/**
	 * Passing -1 removes joinstyle from the output.
	 */
	public final void setJoinStyle(byte value)
	{
		this.joinStyle = value;
	}

	public final byte getEndCap()
	{
		return this.endCap;
	}

	/**
	 * Passing -1 removes endcap from the output.
	 */
	public final void setEndCap(byte value)
	{
		this.endCap = value;
	}

	public final String getDashStyle()
	{
		return this.dashStyle;
	}

	public final void setDashStyle(String value)
	{
		this.dashStyle = value;
	}

	public final int getFillType()
	{
		return this.fillType;
	}

	/**
	 * Expects a FillModeEnum code; 0 means the attribute is not written.
	 */
	public final void setFillType(int value)
	{
		this.fillType = value;
	}

	public final String getColor2()
	{
		return this.color2;
	}

	public final void setColor2(String value)
	{
		this.color2 = value;
	}
}
