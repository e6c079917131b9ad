/*
 * Models an element whose roughly thirty attributes describe a 3D effect: projection, view, skew,
 * depth, rotation, colour, surface and two light sources. parseAttributes maps each attribute name
 * to a case through ATTRIBUTE_INDEX and stores the value in one of three forms: a codec or
 * BoolFlag int, a float parsed from text, or the raw string. Each form has its own mark for
 * "absent": 0 or a default constant for ints, NaN for floats, and null for strings. write checks
 * that mark before emitting each attribute. Child elements are skipped. An attribute whose value
 * equals its default is therefore not reproduced on output.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.BitOps;
import com.belvovio.comparison.internal.vendor.office.slides.system.runtime.NameIndex;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.BoundsChecker;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.slides.system.core.xml.XmlWriter;

public class Extrusion extends FormElementBase
{
	private int extension;
	private int visible;
	private int type;
	private int render;
	/**
	 * String-valued attributes such as this one are kept exactly as read and written back
	 * unchanged. null means the attribute was absent.
	 */
	private String viewpointOrigin;
	private String viewpoint;
	private int plane;
	/**
	 * Float attributes use NaN to mean "not set": resetDefaults assigns NaN, and write emits the
	 * attribute only when the value is not NaN.
	 */
	private float skewAngle;
	private String skewAmount;
	private String foreDepth;
	private String backDepth;
	private String orientation;
	private float orientationAngle;
	private int lockRotationCenter;
	private int autoRotationCenter;
	private String rotationCenter;
	private String rotationAngle;
	private int colorMode;
	private String color;
	private float shininess;
	private String specularity;
	private String diffusity;
	private int metal;
	private String edge;
	private String facet;
	private int lightFace;
	private String brightness;
	private String lightPosition;
	private String lightLevel;
	private int lightHarsh;
	private String lightPosition2;
	private String lightLevel2;
	private int lightHarsh2;
	/**
	 * These defaults come from parsing their names through the same codecs that parseAttributes
	 * uses, so they compare equal to parsed input. For example, a read type="parallel" equals
	 * PARALLEL_TYPE and is then omitted by write.
	 */
	public static final int PARALLEL_TYPE = ProjectionTypeCodec.parse("parallel");
	public static final int SOLID_RENDER = RenderCodec.parse("solid");
	public static final int DEFAULT_PLANE = PlaneCodec.parse("XY");
	/**
	 * Each position is a case label in parseAttributes, from 0 for "v:ext" to 32 for
	 * "lightharsh2". Inserting or removing a name shifts every later case onto the wrong field.
	 */
	private final static NameIndex ATTRIBUTE_INDEX = new NameIndex(
		"v:ext",
		"on",
		"type",
		"render",
		"viewpointorigin",
		"viewpoint",
		"plane",
		"skewangle",
		"skewamt",
		"foredepth",
		"backdepth",
		"orientation",
		"orientationangle",
		"lockrotationcenter",
		"autorotationcenter",
		"rotationcenter",
		"rotationangle",
		"colormode",
		"color",
		"shininess",
		"specularity",
		"diffusity",
		"metal",
		"edge",
		"facet",
		"lightface",
		"brightness",
		"lightposition",
		"lightlevel",
		"lightharsh",
		"lightposition2",
		"lightlevel2",
		"lightharsh2");
	@Override
	protected void readContent(XmlReader xmlReader)
	{
		String localName = xmlReader.getLocalName();
		this.parseAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;
		boolean read = false;
		// Child elements (node type 1) are skipped until this element's end tag (node type 15).
		for (;;)
		{
			// Once skip has moved past a child, read stays true so the node it landed on is
			// examined without another read().
			if (((!read || xmlReader.isEof()) && !xmlReader.read()))
				break;
			if (xmlReader.getNodeType() == 15)
			{
				if (StringUtil.areEqual(xmlReader.getLocalName(), localName))
					break;
			}
			if (xmlReader.getNodeType() == 1)
			{
				switch (Extrusion.ATTRIBUTE_INDEX.indexOf(xmlReader.getLocalName()))
				{

					default:
						xmlReader.skip();
						read = true;
						break;
				}
			}
			else
				read = false;
		}
	}
	private void parseAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			if (("xmlns".equals(xmlReader.getPrefix())))
				continue;
			// Only indices with a case below change a field; for any other index the attribute is
			// not stored, so write does not reproduce it.
			switch (Extrusion.ATTRIBUTE_INDEX.indexOf(this.getAttributeName(xmlReader)))
			{

				case 0:
					this.extension = ExtensionCodec.parse(xmlReader.getValue());
					break;

				case 1:
					// On/off attributes are stored as the int that BoolFlag.parse returns. 0 is
					// their reset value, and write leaves out an attribute whose value is 0.
					this.visible = BoolFlag.parse(xmlReader.getValue());
					break;

				case 2:
					this.type = ProjectionTypeCodec.parse(xmlReader.getValue());
					break;

				case 3:
					this.render = RenderCodec.parse(xmlReader.getValue());
					break;

				case 4:
					this.viewpointOrigin = xmlReader.getValue();
					break;

				case 5:
					this.viewpoint = xmlReader.getValue();
					break;

				case 6:
					this.plane = PlaneCodec.parse(xmlReader.getValue());
					break;

				case 7:
					// The text is parsed as a double and then narrowed to float through
					// BitOps.castToFloat. A result of NaN cannot be told apart from an absent
					// value, so it is not written back.
					this.skewAngle = BitOps.castToFloat(this.parseDouble(xmlReader.getValue()), 14);
					break;

				case 8:
					this.skewAmount = xmlReader.getValue();
					break;

				case 9:
					this.foreDepth = xmlReader.getValue();
					break;

				case 10:
					this.backDepth = xmlReader.getValue();
					break;

				case 11:
					this.orientation = xmlReader.getValue();
					break;

				case 12:
					this.orientationAngle = BitOps.castToFloat(this.parseDouble(xmlReader.getValue()), 14);
					break;

				case 13:
					this.lockRotationCenter = BoolFlag.parse(xmlReader.getValue());
					break;

				case 14:
					this.autoRotationCenter = BoolFlag.parse(xmlReader.getValue());
					break;

				case 15:
					this.rotationCenter = xmlReader.getValue();
					break;

				case 16:
					this.rotationAngle = xmlReader.getValue();
					break;

				case 17:
					this.colorMode = ColorModeCodec.parse(xmlReader.getValue());
					break;

				case 18:
					this.color = xmlReader.getValue();
					break;

				case 19:
					this.shininess = BitOps.castToFloat(this.parseDouble(xmlReader.getValue()), 14);
					break;

				case 20:
					this.specularity = xmlReader.getValue();
					break;

				case 21:
					this.diffusity = xmlReader.getValue();
					break;

				case 22:
					this.metal = BoolFlag.parse(xmlReader.getValue());
					break;

				case 23:
					this.edge = xmlReader.getValue();
					break;

				case 24:
					this.facet = xmlReader.getValue();
					break;

				case 25:
					this.lightFace = BoolFlag.parse(xmlReader.getValue());
					break;

				case 26:
					this.brightness = xmlReader.getValue();
					break;

				case 27:
					this.lightPosition = xmlReader.getValue();
					break;

				case 28:
					this.lightLevel = xmlReader.getValue();
					break;

				case 29:
					this.lightHarsh = BoolFlag.parse(xmlReader.getValue());
					break;

				case 30:
					this.lightPosition2 = xmlReader.getValue();
					break;

				case 31:
					this.lightLevel2 = xmlReader.getValue();
					break;

				case 32:
					this.lightHarsh2 = BoolFlag.parse(xmlReader.getValue());
					break;

			}
		}
		// This returns the reader to the element so that readContent's isEmptyElement call checks
		// the element and not its last attribute.
		xmlReader.moveToElement();
	}
	/**
	 * Reads the element at the reader's current position through readElement. The no-argument
	 * constructor calls init instead, which gives an instance with the defaults.
	 */
	public Extrusion(XmlReader xmlReader)
	{
		this.readElement(xmlReader);
	}
	public Extrusion()
	{
		this.init();
	}
	@Override
	protected void resetDefaults()
	{
		// Only the numeric fields are reset here. The string fields are not touched, so on a new
		// instance they keep Java's null, which write treats as absent.
		this.extension = 0;
		this.visible = 0;
		this.type = PARALLEL_TYPE;
		this.render = SOLID_RENDER;
		this.plane = DEFAULT_PLANE;
		this.skewAngle = Float.NaN;
		this.orientationAngle = Float.NaN;
		this.lockRotationCenter = 0;
		this.autoRotationCenter = 0;
		this.colorMode = 0;
		this.shininess = Float.NaN;
		this.metal = 0;
		this.lightFace = 0;
		this.lightHarsh = 0;
		this.lightHarsh2 = 0;
	}
	/**
	 * No child elements are modelled, so this hook and initLinks have nothing to build.
	 */
	@Override
	protected void initChildren()
	{
	}
	@Override
	protected void initLinks()
	{
	}
	@Override
	public void write(String xmlns, XmlWriter xmlWriter, String localName)
	{
		// The element name comes from the caller and not from this class, and null is passed as
		// the third argument.
		xmlWriter.writeStartElement(xmlns, localName, null);
		if (this.extension != 0)
			xmlWriter.writeAttributeString("v:ext", ExtensionCodec.format(this.extension));
		if (this.visible != 0)
			xmlWriter.writeAttributeString("on", BoolFlag.format(this.visible));
		// The checks in write mirror resetDefaults. Type, render and plane are written only when
		// they differ from their parsed-name constants, so a plane of "XY" read from input is
		// dropped on output because it equals DEFAULT_PLANE.
		if (this.type != PARALLEL_TYPE)
			xmlWriter.writeAttributeString("type", ProjectionTypeCodec.format(this.type));
		if (this.render != SOLID_RENDER)
			xmlWriter.writeAttributeString("render", RenderCodec.format(this.render));
		if (this.viewpointOrigin != null)
			xmlWriter.writeAttributeString("viewpointorigin", this.viewpointOrigin);
		if (this.viewpoint != null)
			xmlWriter.writeAttributeString("viewpoint", this.viewpoint);
		if (this.plane != DEFAULT_PLANE)
			xmlWriter.writeAttributeString("plane", PlaneCodec.format(this.plane));
		// BoundsChecker.isNaN is the guard for each float field. A skewangle that was never read
		// stays NaN from resetDefaults and is omitted.
		if (!BoundsChecker.isNaN(this.skewAngle))
			xmlWriter.writeAttributeString("skewangle", ValueConverter.toXmlString(this.skewAngle));
		if (this.skewAmount != null)
			xmlWriter.writeAttributeString("skewamt", this.skewAmount);
		if (this.foreDepth != null)
			xmlWriter.writeAttributeString("foredepth", this.foreDepth);
		if (this.backDepth != null)
			xmlWriter.writeAttributeString("backdepth", this.backDepth);
		if (this.orientation != null)
			xmlWriter.writeAttributeString("orientation", this.orientation);
		if (!BoundsChecker.isNaN(this.orientationAngle))
			xmlWriter.writeAttributeString("orientationangle", ValueConverter.toXmlString(this.orientationAngle));
		if (this.lockRotationCenter != 0)
			xmlWriter.writeAttributeString("lockrotationcenter", BoolFlag.format(this.lockRotationCenter));
		if (this.autoRotationCenter != 0)
			xmlWriter.writeAttributeString("autorotationcenter", BoolFlag.format(this.autoRotationCenter));
		if (this.rotationCenter != null)
			xmlWriter.writeAttributeString("rotationcenter", this.rotationCenter);
		if (this.rotationAngle != null)
			xmlWriter.writeAttributeString("rotationangle", this.rotationAngle);
		// colorMode, like the other codec ints with a 0 default, is emitted only when non-zero. If
		// ColorModeCodec parses some input to 0, that attribute is lost on output.
		if (this.colorMode != 0)
			xmlWriter.writeAttributeString("colormode", ColorModeCodec.format(this.colorMode));
		if (this.color != null)
			xmlWriter.writeAttributeString("color", this.color);
		if (!BoundsChecker.isNaN(this.shininess))
			xmlWriter.writeAttributeString("shininess", ValueConverter.toXmlString(this.shininess));
		if (this.specularity != null)
			xmlWriter.writeAttributeString("specularity", this.specularity);
		if (this.diffusity != null)
			xmlWriter.writeAttributeString("diffusity", this.diffusity);
		if (this.metal != 0)
			xmlWriter.writeAttributeString("metal", BoolFlag.format(this.metal));
		if (this.edge != null)
			xmlWriter.writeAttributeString("edge", this.edge);
		if (this.facet != null)
			xmlWriter.writeAttributeString("facet", this.facet);
		if (this.lightFace != 0)
			xmlWriter.writeAttributeString("lightface", BoolFlag.format(this.lightFace));
		if (this.brightness != null)
			xmlWriter.writeAttributeString("brightness", this.brightness);
		if (this.lightPosition != null)
			xmlWriter.writeAttributeString("lightposition", this.lightPosition);
		if (this.lightLevel != null)
			xmlWriter.writeAttributeString("lightlevel", this.lightLevel);
		if (this.lightHarsh != 0)
			xmlWriter.writeAttributeString("lightharsh", BoolFlag.format(this.lightHarsh));
		if (this.lightPosition2 != null)
			xmlWriter.writeAttributeString("lightposition2", this.lightPosition2);
		if (this.lightLevel2 != null)
			xmlWriter.writeAttributeString("lightlevel2", this.lightLevel2);
		if (this.lightHarsh2 != 0)
			xmlWriter.writeAttributeString("lightharsh2", BoolFlag.format(this.lightHarsh2));
		xmlWriter.writeEndElement();
	}
}
