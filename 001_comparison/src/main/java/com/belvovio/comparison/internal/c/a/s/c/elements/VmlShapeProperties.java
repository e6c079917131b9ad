/*
 * Stores the attributes of a VML stroke-like element: plain string values kept as read, and
 * enumerated or boolean-like values held as codes from helper mapping classes. The reader
 * constructor sets defaults, fills fields from the matching attributes and skips any child
 * content. writeContent writes the attributes in attributeKeys order, each only when it differs
 * from its unset marker: 0 for int fields, -1 for byte fields and null for strings.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * VML stroke-like element; attributes left at their defaults (0, -1 or null) are not written.
 */
public class VmlShapeProperties extends OdfElementBase {
    /**
     * Int fields hold codes from the helper classes; 0 is the unset marker, so a code of 0 is
     * never written.
     */
    private int vmlExt;
    private int on;
    private String weight;
    private String color;
    private String color2;
    private String opacity;
    /**
     * Byte fields use -1 as the unset marker, so a code of 0 is written here.
     */
    private byte lineStyle;
    private String miterLimit;
    private byte joinStyle;
    private byte endCap;
    private String dashStyle;
    private int insetPen;
    private int fillType;
    private String src;
    private int imageAspect;
    private String imageSize;
    private int imageAlignShape;
    private int startArrow;
    private int startArrowWidth;
    private int startArrowLength;

    private int endArrow;
    private int endArrowWidth;
    private int endArrowLength;
    private String oHref;
    private String oAltHref;
    private String oTitle;
    private int oForceDash;

	/**
	 * Defaults come first so that attributes missing from the input stay unset and are not written
	 * back.
	 */
	public VmlShapeProperties(XmlReader reader) {
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// The index of the attribute name in attributeKeys picks the case, so the name
				// list and these case numbers must stay aligned.
				switch (attributeKeys.indexOf(name)) {
				case 0:
					// If a parser returns the unset marker for a value, 0 here or -1 for the byte
					// fields, writeContent treats it as unset and leaves the attribute out.
					vmlExt = ViewModeMapping.indexOfName(value);
					return true;
				case 1:
					// on, insetpen, imagealignshape and o:forcedash are all converted by
					// BooleanTokens2 and share its code table.
					on = BooleanTokens2.indexOf(value);
					return true;
				case 2:
					weight = value;
					return true;
				case 3:
					color = value;
					return true;
				case 4:
					color2 = value;
					return true;
				case 5:
					opacity = value;
					return true;
				case 6:
					// lineStyle, joinStyle and endCap are bytes parsed by their own helper
					// classes, and their unset marker is -1 rather than 0.
					lineStyle = LineStyle.parseByte(value);
					return true;
				case 7:
					miterLimit = value;
					return true;
				case 8:
					joinStyle = JoinStyles.parseJoin(value);
					return true;
				case 9:
					endCap = CapTypeMapper.parseCapType(value);
					return true;
				case 10:
					dashStyle = value;
					return true;
				case 11:
					insetPen = BooleanTokens2.indexOf(value);
					return true;
				case 12:
					fillType = FillModeEnum.parse(value);
					return true;
				case 13:
					src = value;
					return true;
				case 14:
					imageAspect = BoundsMode.indexOf(value);
					return true;
				case 15:
					imageSize = value;
					return true;
				case 16:
					imageAlignShape = BooleanTokens2.indexOf(value);
					return true;
				case 17:
					startArrow = ArrowType.parseArrow(value);
					return true;
				case 18:
					startArrowWidth = WidthSize.parse(value);
					return true;
				case 19:
					startArrowLength = LengthStyle.parse(value);
					return true;
				case 20:
					endArrow = ArrowType.parseArrow(value);
					return true;
				case 21:
					endArrowWidth = WidthSize.parse(value);
					return true;
				case 22:
					endArrowLength = LengthStyle.parse(value);
					return true;
				case 23:
					oHref = value;
					return true;
				case 24:
					oAltHref = value;
					return true;
				case 25:
					oTitle = value;
					return true;
				case 26:
					oForceDash = BooleanTokens2.indexOf(value);
					return true;
				}
				return false;
			}
		});

		// Child content is skipped, not stored, so this element round-trips as attributes only.
		skipChildren(reader);
	}

	public VmlShapeProperties() {
		initDefaults();
	}

	/**
	 * The int fields would already be 0 by Java's field defaults, but the three byte fields must
	 * be set to -1 here or writeContent would write them as 0.
	 */
	private void initDefaults() {
		vmlExt = 0;
		on = 0;
		lineStyle = -1;
		joinStyle = -1;
		endCap = -1;
		insetPen = 0;
		fillType = 0;
		imageAspect = 0;
		imageAlignShape = 0;
		startArrow = 0;
		startArrowWidth = 0;
		startArrowLength = 0;
		endArrow = 0;
		endArrowWidth = 0;
		endArrowLength = 0;
		oForceDash = 0;
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)

	{
		// Attributes follow the attributeKeys order, each written only when it differs from its
		// unset marker.
		writer.writeStartElement(prefix, localName, null);

		// For example, vmlExt 0 writes nothing, while any other code is turned back into its name
		// by ViewModeMapping.nameOf.
		if (vmlExt != 0)
			writer.writeAttribute("v:ext", ViewModeMapping.nameOf(vmlExt));

		if (on != 0)
			writer.writeAttribute("on", BooleanTokens2.toToken(on));

		if (weight != null)
			writer.writeAttribute("weight", weight);

		if (color != null)
			writer.writeAttribute("color", color);

		if (color2 != null)
			writer.writeAttribute("color2", color2);

		if (opacity != null)
			writer.writeAttribute("opacity", opacity);

		// Byte fields are compared with -1, so a lineStyle code of 0 is still written through
		// LineStyle.formatByte.
		if (lineStyle != -1)
			writer.writeAttribute("linestyle", LineStyle.formatByte(lineStyle));

		if (miterLimit != null)
			writer.writeAttribute("miterlimit", miterLimit);

		if (joinStyle != -1)
			writer.writeAttribute("joinstyle", JoinStyles.formatJoin(joinStyle));

		if (endCap != -1)
			writer.writeAttribute("endcap", CapTypeMapper.formatCapType(endCap));

		if (dashStyle != null)
			writer.writeAttribute("dashstyle", dashStyle);

		if (insetPen != 0)
			writer.writeAttribute("insetpen", BooleanTokens2.toToken(insetPen));

		if (fillType != 0)
			writer.writeAttribute("filltype", FillModeEnum.format(fillType));

		if (src != null)
			writer.writeAttribute("src", src);

		if (imageAspect != 0)
			writer.writeAttribute("imageaspect", BoundsMode.nameOf(imageAspect));

		if (imageSize != null)
			writer.writeAttribute("imagesize", imageSize);

		if (imageAlignShape != 0)
			writer.writeAttribute("imagealignshape", BooleanTokens2.toToken(imageAlignShape));

		// The arrow attributes are written in start-then-end order, each through the same helper
		// as its counterpart, such as ArrowType for both arrows.
		if (startArrow != 0)
			writer.writeAttribute("startarrow", ArrowType.formatArrow(startArrow));

		if (startArrowWidth != 0)
			writer.writeAttribute("startarrowwidth", WidthSize.toName(startArrowWidth));

		if (startArrowLength != 0)
			writer.writeAttribute("startarrowlength", LengthStyle.format(startArrowLength));

		if (endArrow != 0)
			writer.writeAttribute("endarrow", ArrowType.formatArrow(endArrow));

		if (endArrowWidth != 0)
			writer.writeAttribute("endarrowwidth", WidthSize.toName(endArrowWidth));

		if (endArrowLength != 0)
			writer.writeAttribute("endarrowlength", LengthStyle.format(endArrowLength));

		if (oHref != null)
			writer.writeAttribute("o:href", oHref);

		if (oAltHref != null)
			writer.writeAttribute("o:althref", oAltHref);

		if (oTitle != null)
			writer.writeAttribute("o:title", oTitle);

		// o:forcedash is written last, matching its last place in attributeKeys.
		if (oForceDash != 0)
			writer.writeAttribute("o:forcedash", BooleanTokens2.toToken(oForceDash));

		writer.writeEndElement();
	}

	/**
	 * Position in this list is the case number in the constructor switch; inserting a name shifts
	 * every later case.
	 */
	private static final NameIndex attributeKeys = new NameIndex("v:ext", "on",
			"weight", "color", "color2", "opacity", "linestyle", "miterlimit",
			"joinstyle", "endcap", "dashstyle", "insetpen", "filltype", "src",
			"imageaspect", "imagesize", "imagealignshape", "startarrow",
			"startarrowwidth", "startarrowlength", "endarrow", "endarrowwidth",
			"endarrowlength", "o:href", "o:althref", "o:title", "o:forcedash");
}
