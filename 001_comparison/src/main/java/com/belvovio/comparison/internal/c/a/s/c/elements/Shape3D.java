/*
 * Models a 3D shape-properties element. It holds three lengths in points (extrusion depth,
 * extrusion height and contour width), a surface material code, and optional bevel, colour and
 * extension-list children. Reading parses attributes into the numeric fields and children into the
 * object fields, on top of defaults of 0 and DEFAULT_MATERIAL. writeTo converts the lengths back
 * to EMUs and omits every attribute still at its default and every absent child. The create
 * methods add each optional child at most once, and the setters and getters work in points.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.ValueConverter;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.XmlReader;

public class Shape3D extends OdfElementBase
{
	private double extrusionDepth;
	private double extrusionHeight;
	private double contourWidth;
	private int material;
	private PresetGeometry3 bevelTop;
	private PresetGeometry3 bevelBottom;
	private ColorChoice2 extrusionColor;
	private ColorChoice2 contourColor;
	private ExtensionList4 extensionList;
	/**
	 * Resolved once from the name warmMatte at class load; it serves as the initial material and
	 * as the value writeTo leaves out.
	 */
	public static final int DEFAULT_MATERIAL = SurfaceTypeValues.parse("warmMatte");
	/**
	 * Indexes 0 to 3 are attributes and 4 to 8 are child elements, matching the two switch
	 * statements in the reading constructor.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("z", "extrusionH", "contourW", "prstMaterial", "bevelT", "bevelB", "extrusionClr", "contourClr", "extLst");

	public Shape3D(XmlReader reader)
	{
		this.initDefaults();
		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// Attribute values are in EMUs; the fields hold points (12700 EMUs each).
				switch (Shape3D.ATTR_NAMES.indexOf(name))
				{
					case 0:
						// Example: z="25400" gives 25400 / 12700 = 2.0 points.
						Shape3D.this.extrusionDepth = ValueConverter.parseDouble(value) / 12700.0;
						return true;

					case 1:
						Shape3D.this.extrusionHeight = ValueConverter.parseDouble(value) / 12700.0;
						return true;

					case 2:
						Shape3D.this.contourWidth = ValueConverter.parseDouble(value) / 12700.0;
						return true;

					case 3:
						Shape3D.this.material = SurfaceTypeValues.parse(value);
						return true;

					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Only indexes 4 to 8 are children here; a child matching an attribute name
				// returns false like any unknown element.
				switch (Shape3D.ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 4:
						Shape3D.this.bevelTop = new PresetGeometry3(reader);
						break;

					case 5:
						Shape3D.this.bevelBottom = new PresetGeometry3(reader);
						break;

					case 6:
						Shape3D.this.extrusionColor = new ColorChoice2(reader);
						break;

					case 7:
						Shape3D.this.contourColor = new ColorChoice2(reader);
						break;

					case 8:
						Shape3D.this.extensionList = new ExtensionList4(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public Shape3D()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		// Zero doubles as "not set": writeTo omits a length of exactly 0, so setting one back to 0
		// removes its attribute.
		this.extrusionDepth = 0.0;
		this.extrusionHeight = 0.0;
		this.contourWidth = 0.0;
		this.material = DEFAULT_MATERIAL;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		// If the DrawingML namespace is not already bound to 'a', the element declares it;
		// otherwise it relies on the existing binding. Children are written with the 'a' prefix in
		// both cases.
		if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		else
		{
			writer.writeStartElement(prefix, localName, null);
		}
		if (this.extrusionDepth != 0.0)
			writer.writeAttribute("z", ValueConverter.longToString(TypeChecks.toInt64(MathUtil.round(this.extrusionDepth * 12700.0), 14)));

		if (this.extrusionHeight != 0.0)
			writer.writeAttribute("extrusionH", ValueConverter.longToString(TypeChecks.toInt64(MathUtil.round(this.extrusionHeight * 12700.0), 14)));

		if (this.contourWidth != 0.0)
			writer.writeAttribute("contourW", ValueConverter.longToString(TypeChecks.toInt64(MathUtil.round(this.contourWidth * 12700.0), 14)));

		// A material equal to DEFAULT_MATERIAL is never written.
		if (this.material != DEFAULT_MATERIAL)
			writer.writeAttribute("prstMaterial", SurfaceTypeValues.format(this.material));

		if (this.bevelTop != null)
			this.bevelTop.writeTo("a", writer, "bevelT");

		if (this.bevelBottom != null)
			this.bevelBottom.writeTo("a", writer, "bevelB");

		if (this.extrusionColor != null)
			this.extrusionColor.writeTo("a", writer, "extrusionClr");

		if (this.contourColor != null)
			this.contourColor.writeTo("a", writer, "contourClr");

		if (this.extensionList != null)
			this.extensionList.writeTo("a", writer, "extLst");

		writer.writeEndElement();
	}

	public final PresetGeometry3 createBevelTop()
	{
		// Each create method throws DuplicateElementException if the child already exists, whether
		// it was created earlier or read from XML.
		if (this.bevelTop != null)
			throw new DuplicateElementException("Only one <bevelT> element can be added.");
		this.bevelTop = new PresetGeometry3();
		return this.bevelTop;
	}

	public final PresetGeometry3 createBevelBottom()
	{
		if (this.bevelBottom != null)
			throw new DuplicateElementException("Only one <bevelB> element can be added.");
		this.bevelBottom = new PresetGeometry3();
		return this.bevelBottom;
	}

	public final ColorChoice2 createExtrusionColor()
	{
		if (this.extrusionColor != null)
			throw new DuplicateElementException("Only one <extrusionClr> element can be added.");
		this.extrusionColor = new ColorChoice2();
		return this.extrusionColor;
	}

	public final ColorChoice2 createContourColor()
	{
		if (this.contourColor != null)
			throw new DuplicateElementException("Only one <contourClr> element can be added.");
		this.contourColor = new ColorChoice2();
		return this.contourColor;
	}

	public final double getExtrusionDepth()
	{
		return this.extrusionDepth;
	}

	/**
	 * Takes points; writeTo multiplies by 12700 for the attribute, and this setter makes no range
	 * check.
	 */
	public final void setExtrusionDepth(double depth)
	{
		this.extrusionDepth = depth;
	}

	public final double getExtrusionHeight()
	{
		return this.extrusionHeight;
	}

	public final void setExtrusionHeight(double height)
	{
		this.extrusionHeight = height;
	}

	public final double getContourWidth()
	{
		return this.contourWidth;
	}

	public final void setContourWidth(double width)
	{
		this.contourWidth = width;
	}

	public final int getMaterial()
	{
		return this.material;
	}

	/**
	 * Accepts any int; writeTo passes it to SurfaceTypeValues.format only when it differs from
	 * DEFAULT_MATERIAL.
	 */
	public final void setMaterial(int value)
	{
		this.material = value;
	}

	public final PresetGeometry3 getBevelTop()
	{
		return this.bevelTop;
	}

	public final PresetGeometry3 getBevelBottom()
	{
		return this.bevelBottom;
	}

	public final ColorChoice2 getExtrusionColor()
	{
		return this.extrusionColor;
	}

	public final ColorChoice2 getContourColor()
	{
		return this.contourColor;
	}
}
