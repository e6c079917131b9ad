/*
 * Models an attribute entity whose text and attribute values sit in plain fields, each paired with
 * accessors annotated with a group code and a subclass label. Unset numeric values are held as
 * sentinels, 0x8000 for shorts and NaN for doubles. Getters turn those sentinels into null or a
 * default such as 0, 1 or the standard style name. Setting a non-empty default text recomputes the
 * text start point from the alignment point, justification, style, height and rotation, so those
 * must be set beforehand for the move to reflect them. Extrusion, the xrecord flags and the tag
 * string are inherited from the base, and visitors are dispatched back to this type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.attentities;

import com.belvovio.comparison.internal.c.a.cd.core.font.Font2;
import com.belvovio.comparison.internal.c.a.cd.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.c.a.cd.core.rendering.RenderingSettingsFactory;
import com.belvovio.comparison.internal.c.a.cd.f.cache.FontMetrics2;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadCommon;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;

/** 
 Class represents AutoCAD attrib entity.
*/
@CadSerializable
public class CadAttrib extends CadXrecordObject
{

	/**
	 * Subclass label shared by the text-related accessors; the attribute-specific accessors spell
	 * out their own label inline instead.
	 */
	private static final String LABEL = "AcDbText";
	/**
	 * Multi-line text attached to the attribute; it carries no serialization annotation and is
	 * reached only through its plain accessors.
	 */
	private CadMText multiText;

	/** 
	 Field length(optional; default = 0)
	*/
	public short fieldLength = (short)0x8000;
	/** 
	 Text flags(optional; default = 0)
	*/
	public short textFlags = (short)0x8000;
	/** 
	 Horizontal text justification type(optional; default = 0)
	*/
	public short textJustH = (short)0x8000;
	/** 
	 Vertical text justification type(optional; default = 0)
	*/
	public short textJustV = (short)0x8000;
	/** 
	 Gets or sets style type.
	*/
	public String styleType;
	/** 
	 Gets or sets entity default text.
	*/
	public String defaultText;
	/** 
	 Gets or sets attribute object text style name.
	*/
	public String attributeTextStyleName;
	/** 
	 Gets or sets angle of rotation for default attribute text.
	*/
	public double textRotation = Double.NaN;/** 
	 Gets or sets attribute text rotation.
	*/
	public double attributeTextRotation = Double.NaN;/** 
	 Gets or sets thickness.
	*/
	public double thickness = Double.NaN;/** 
	 Gets or sets attribute oblique angle.
	*/
	public double obliqueAngle = Double.NaN;/** 
	 Gets or sets relative scale factor.
	*/
	public double relativeScale = Double.NaN;/** 
	 Gets or sets attribute relative scale.
	*/
	public double attributeRelativeScale = Double.NaN;/** 
	 Text doubleflag.
	*/
	private double textSubClassAttribute51 = Double.NaN;
	/** 
	 Lock position flag(optional; default = 0)
	*/
	private short lockPositionFlag = (short)0x8000;
	/**
	 * Version uses the same 0x8000 sentinel as the other shorts, so a stored Short.MIN_VALUE
	 * cannot be told apart from unset and reads back as null.
	 */
	private short version = (short)0x8000;
	/** 
	 Gets or sets alignment point.
	*/
	private Cad3DPoint attribAlignmentPoint;
	/** 
	 Gets or sets attribute flags.
	*/
	private short attributeFlags;
	/** 
	 Text height.
	*/
	private double textHeight;
	/** 
	 Gets or sets text start point.
	*/
	private Cad3DPoint textStartPoint;
	/**
	 * Attribute string is kept apart from the default text, and setting it never moves the start
	 * point.
	 */
	private String attributeString;

	/** 
	 Initializes a new instance 

	 of the <see cref="CadAttrib" /> class.
	*/
	public CadAttrib()
	{
		// Both points start as fresh default points so that adjustTextStartPoint can read the
		// alignment point without a null check; replacing it with null later makes any computed
		// move throw.
		setTextStartPoint( new Cad3DPoint());
		setAttribAlignmentPoint( new Cad3DPoint());
	}

	/** 
	 Gets type name of entity.
	*/
	@Override
	public CadEntityTypeName getTypeName()
	{
		return CadEntityTypeName.ATTRIB;
	}

	/** 
	 Gets or sets extrusion direction
	*/
	@Override
	@CadPropertyAlias(value = "getExtrusionDirection")
	@CadExtendedMarker(xCode = 210, yCode = 220, zCode = 230, maxCode = 1, label = LABEL)
	public Cad3DPoint getExtrusionDirection()
	{
		// Overridden only to attach codes 210/220/230 under this entity's text label; the value
		// itself stays in the base class.
		return super.getExtrusionDirection();
	}
	@Override
	@CadPropertyAlias(value = "setExtrusionDirection")
	@CadExtendedMarker(xCode = 210, yCode = 220, zCode = 230, maxCode = 1, label = LABEL)
	public void setExtrusionDirection( Cad3DPoint value){super.setExtrusionDirection(value);}

	/** 
	 Gets or sets definition tag string
	*/
	@Override
	@CadPropertyAlias(value = "getDefinitionTagString")
	@CadNamedMarker(minCode = 2, maxCode = 1, label = "AcDbAttribute")
	public String getDefinitionTagString()
	{
		// Re-annotated under the attribute label, replacing the xrecord label that the base
		// accessor carries; the stored string lives in the base.
		return super.getDefinitionTagString();
	}
	@Override
	@CadPropertyAlias(value = "setDefinitionTagString")
	@CadNamedMarker(minCode = 2, maxCode = 1, label = "AcDbAttribute")
	public void setDefinitionTagString( String value){super.setDefinitionTagString(value);}

	/** 
	 Text doubleflag.
	*/
	@CadPropertyAlias(value = "getTextSubClassAttribute51")
	@CadOperation(minVersion = 51, maxVersion = 1, name = LABEL)
	public final Double getTextSubClassAttribute51()
	{
		// NaN marks the value as absent, so it surfaces as null rather than as a number.
		if (NumberUtils.isNaN(textSubClassAttribute51))
		{
			return null;
		}
		return textSubClassAttribute51;
	}
	@CadPropertyAlias(value = "setTextSubClassAttribute51")
	@CadOperation(minVersion = 51, maxVersion = 1, name = LABEL)
	public final void setTextSubClassAttribute51(Double value)
	{
		// Null is stored as NaN, which keeps NaN the only absent marker; an explicit NaN argument
		// therefore also reads back as null.
		textSubClassAttribute51 = value == null ? Double.NaN : value.doubleValue();
	}

	/** 
	 Field length(optional; default = 0).
	*/
	@CadPropertyAlias(value = "getFieldLength")
	@CadFlagMarker(minCode = 73, maxCode = 1, label = "AcDbAttribute", optional = true)
	public final short getFieldLength()
	{
		// Unset (0x8000) reads as 0, the documented default, so callers cannot tell an explicit 0
		// from a missing value through this getter.
		if ((short)0x8000 == fieldLength)
		{
			return (short)0;
		}
		return fieldLength ;
	}
	@CadPropertyAlias(value = "setFieldLength")
	@CadFlagMarker(minCode = 73, maxCode = 1, label = "AcDbAttribute", optional = true)
	public final void setFieldLength(short value)
	{
		fieldLength = value;
	}

	/** 
	 Gets or sets lock position flag(optional; default = 0).
	*/
	@CadPropertyAlias(value = "getLockPositionFlag")
	@CadFlagMarker(minCode = 280, maxCode = 1, label = "AcDbAttribute")
	public final Short getLockPositionFlag()
	{
		// Unlike field length, an unset lock flag surfaces as null instead of a default value.
		if ((short)0x8000 == lockPositionFlag)
		{
			return null;
		}
		return lockPositionFlag;
	}
	@CadPropertyAlias(value = "setLockPositionFlag")
	@CadFlagMarker(minCode = 280, maxCode = 1, label = "AcDbAttribute")
	public final void setLockPositionFlag(Short value)
	{
		lockPositionFlag = value == null ? (short)0x8000 : value.shortValue();
	}

	/** 
	 Gets or sets alignment point.
	*/
	@CadPropertyAlias(value = "getAttribAlignmentPoint")
	@CadExtendedMarker(xCode = 11, yCode = 21, zCode = 31, maxCode = 1, label = LABEL)
	public final Cad3DPoint getAttribAlignmentPoint()
	{
		return attribAlignmentPoint;
	}
	@CadPropertyAlias(value = "setAttribAlignmentPoint")
	@CadExtendedMarker(xCode = 11, yCode = 21, zCode = 31, maxCode = 1, label = LABEL)
	public final void setAttribAlignmentPoint(Cad3DPoint value)
	{
		attribAlignmentPoint = value;
	}

	/** 
	 Attribute flags.
	*/
	@CadPropertyAlias(value = "getAttributeFlags")
	@CadFlagMarker(minCode = 70, maxCode = 0, label = "AcDbAttribute")
	public final short getAttributeFlags()
	{
		return attributeFlags;
	}
	@CadPropertyAlias(value = "setAttributeFlags")
	@CadFlagMarker(minCode = 70, maxCode = 0, label = "AcDbAttribute")
	public final void setAttributeFlags(short value)
	{
		attributeFlags = value;
	}

	/** 
	 Gets or sets style type.
	*/
	@CadPropertyAlias(value = "getStyleType")
	@CadNamedMarker(minCode = 7, maxCode = 1, label = LABEL, optional = true)
	public final String getStyleType()
	{
		// A missing style falls back to the standard style name, and this is also the style used
		// to build the font when the start point is recomputed.
		if (styleType == null)
		{
			return CadCommon.STANDARD_STYLE;
		}
		return styleType;
	}
	@CadPropertyAlias(value = "setStyleType")
	@CadNamedMarker(minCode = 7, maxCode = 1, label = LABEL, optional = true)
	public final void setStyleType(String value)
	{
		styleType = value;
	}

	/** 
	 Gets or sets attribute object text style name.
	*/
	@CadPropertyAlias(value = "getAttributeTextStyleName")
	@CadNamedMarker(minCode = 7, maxCode = 1, label = "AcDbAttribute", optional = true)
	public final String getAttributeTextStyleName()
	{
		if (attributeTextStyleName == null)
		{
			return CadCommon.STANDARD_STYLE;
		}
		return attributeTextStyleName;
	}
	@CadPropertyAlias(value = "setAttributeTextStyleName")
	@CadNamedMarker(minCode = 7, maxCode = 1, label = "AcDbAttribute", optional = true)
	public final void setAttributeTextStyleName(String value)
	{
		attributeTextStyleName = value;
	}

	/** 
	 Gets or sets attribute text rotation.
	*/
	@CadPropertyAlias(value = "getAttributeTextRotation")
	@CadOperation(minVersion = 50, maxVersion = 0, name = "AcDbAttribute")
	public final double getAttributeTextRotation()
	{
		// The rotations, thickness and oblique angle all read as 0 when NaN, while the two scale
		// getters further down read as 1.
		if (NumberUtils.isNaN(attributeTextRotation))
		{
			return 0;
		}
		return attributeTextRotation;
	}
	@CadPropertyAlias(value = "setAttributeTextRotation")
	@CadOperation(minVersion = 50, maxVersion = 0, name = "AcDbAttribute")
	public final void setAttributeTextRotation(double value)
	{
		attributeTextRotation = value;
	}

	/** 
	 Gets or sets angle of rotation for default attribute text.
	*/
	@CadPropertyAlias(value = "getTextRotation")
	@CadOperation(minVersion = 50, maxVersion = 1, name = LABEL, deprecated = true)
	public final double getTextRotation()
	{
		// This rotation, not the attribute rotation, is the one adjustTextStartPoint uses to turn
		// its offset.
		if (NumberUtils.isNaN(textRotation))
		{
			return 0;
		}
		return textRotation;
	}
	@CadPropertyAlias(value = "setTextRotation")
	@CadOperation(minVersion = 50, maxVersion = 1, name = LABEL, deprecated = true)
	public final void setTextRotation(double value)
	{
		textRotation = value;
	}

	/** 
	 Gets or sets entity default text.
	*/
	@CadPropertyAlias(value = "getDefaultText")
	@CadNamedMarker(minCode = 1, maxCode = 0, label = LABEL)
	public final String getDefaultText()
	{
		return defaultText;
	}
	@CadPropertyAlias(value = "setDefaultText")
	@CadNamedMarker(minCode = 1, maxCode = 0, label = LABEL)
	public final void setDefaultText(String value)
	{
		// Only non-empty text moves the start point; null or empty text is stored without touching
		// it, and the move measures the passed value before the field is assigned.
		if (!StringUtils.isNullOrEmpty(value))
		{
			adjustTextStartPoint(value);
		}
		defaultText = value;
	}

	/**
	 Moves the text start point relative to the alignment point according to the justification.
	*/
	private void adjustTextStartPoint( String text)
	{
		// Justification 0/0 keeps the start point as read. Horizontal is read through its getter,
		// so unset counts as 0, but vertical is compared raw, so an unset vertical value (0x8000)
		// does not take this exit.
		if (getTextJustH() == 0 && textJustV == 0)
		{
			return;
		}

		// Horizontal values 3 and 5 leave the start point unchanged.
		if (textJustH == 3 || textJustH == 5)
		{
			return;
		}
		// dy is a fraction of the font size: 1/3 for vertical 1, -2/3 for 2, -1 for 3 and 0 for
		// anything else; horizontal 4 suppresses the vertical shift entirely.
		double dy = 0;
		if (textJustH != 4)
		{
			switch (textJustV)
			{
				case 1:
					dy = 1 / 3.0;
					break;
				case 2:
					dy = -2 / 3.0;
					break;
				case 3:
					dy = -1;
					break;
			}
		}

		// dx is a fraction of the measured text width: -0.5 for horizontal 1 or 4, -1 for 2,
		// otherwise 0. For example, horizontal 2 with a width of 10 moves the start 10 units back
		// along the baseline.
		double dx = 0;
		if (textJustH != 0)
		{
			switch (textJustH)
			{
				case 1:
				case 4:
					dx = -0.5;
					break;
				case 2:
					dx = -1;
					break;
			}
		}

		// With no offset in either direction the font need not be built nor the text measured.
		if (dx == 0 && dy == 0)
		{
			return;
		}

		// Font size comes from the style and text height, and the width comes from measuring the
		// new text with that same font, so both offsets scale with the same settings.
		RenderingSettings settings = RenderingSettingsFactory.getInstance().create(getStyleType(), 0, null);
		float fontSize = FontMetrics2.computeFontFactor(settings, getTextHeight(), true);
		Font2 font = new Font2(fontSize, 0, settings);
		float textWidth = font.measureString(text);

		// The offset (width*dx, size*dy) is rotated by the text rotation: x gains w*dx*cos -
		// f*dy*sin and y gains w*dx*sin + f*dy*cos. With rotation 0, dx -1, dy 0, width 10 and
		// alignment (5,2), the start becomes (-5,2).
		double rotC = MathUtils.cos(getTextRotation());
		double rotS = MathUtils.sin(getTextRotation());
		double rotNS = -MathUtils.sin(getTextRotation());
		double rotCC = MathUtils.cos(getTextRotation());
		double x = getAttribAlignmentPoint().getX() + textWidth * dx * rotC + fontSize * dy * rotNS;
		double y = getAttribAlignmentPoint().getY() + textWidth * dx * rotS + fontSize * dy * rotCC;
		// A new point replaces the start point and keeps the alignment Z; the alignment point
		// itself is left as it was.
		this.setTextStartPoint(new Cad3DPoint(x, y, getAttribAlignmentPoint().getZ()));
	}

	/** 
	 Gets or sets multi text.
	*/
	public final CadMText getMultiText()
	{
		return multiText;
	}
	public final void setMultiText(CadMText value)
	{
		multiText = value;
	}

	/** 
	 Gets or sets text height
	*/
	@CadPropertyAlias(value = "getTextHeight")
	@CadOperation(minVersion = 40, maxVersion = 0, name = LABEL)
	public final double getTextHeight()
	{
		return textHeight;
	}
	@CadPropertyAlias(value = "setTextHeight")
	@CadOperation(minVersion = 40, maxVersion = 0, name = LABEL)
	public final void setTextHeight(double value)
	{
		textHeight = value;
	}

	/** 
	 Gets or sets text start point.
	*/
	@CadPropertyAlias(value = "getTextStartPoint")
	@CadExtendedMarker(xCode = 10, yCode = 20, zCode = 30, maxCode = 0, label = LABEL)
	public final Cad3DPoint getTextStartPoint()
	{
		return textStartPoint;
	}

	@CadPropertyAlias(value = "setTextStartPoint")
	@CadExtendedMarker(xCode = 10, yCode = 20, zCode = 30, maxCode = 0, label = LABEL)
	public final void setTextStartPoint( Cad3DPoint value)
	{
		textStartPoint = value;
	}

	/** 
	 Gets or sets thickness.
	*/
	@CadPropertyAlias(value = "getThickness")
	@CadOperation(minVersion = 39, maxVersion = 1, name = LABEL, deprecated = true)
	public final double getThickness()
	{
		if (NumberUtils.isNaN(thickness))
		{
			return 0;
		}
		return thickness;
	}
	@CadPropertyAlias(value = "setThickness")
	@CadOperation(minVersion = 39, maxVersion = 1, name = LABEL, deprecated = true)
	public final void setThickness(double value)
	{
		thickness = value;
	}

	/** 
	 Gets or sets attribute oblique angle.
	*/
	@CadPropertyAlias(value = "getObliqueAngle")
	@CadOperation(minVersion = 51, maxVersion = 1, name = "AcDbAttribute", deprecated = true)
	public final double getObliqueAngle()
	{
		if (NumberUtils.isNaN(obliqueAngle))
		{
			return 0;
		}
		return obliqueAngle;
	}
	@CadPropertyAlias(value = "setObliqueAngle")
	@CadOperation(minVersion = 51, maxVersion = 1, name = "AcDbAttribute", deprecated = true)
	public final void setObliqueAngle(double value)
	{
		obliqueAngle = value;
	}

	/** 
	 Gets or sets relative scale factor.
	*/
	@CadPropertyAlias(value = "getRelativeScale")
	@CadOperation(minVersion = 41, maxVersion = 1, name = LABEL, deprecated = true)
	public final double getRelativeScale()
	{
		// Scale factors default to 1 rather than 0 when NaN.
		if (NumberUtils.isNaN(relativeScale))
		{
			return 1;
		}
		return relativeScale;
	}
	@CadPropertyAlias(value = "setRelativeScale")
	@CadOperation(minVersion = 41, maxVersion = 1, name = LABEL, deprecated = true)
	public final void setRelativeScale(double value)
	{
		relativeScale = value;
	}

	/** 
	 Gets or sets attribute relative scale.
	*/
	@CadPropertyAlias(value = "getAttributeRelativeScale")
	@CadOperation(minVersion = 41, maxVersion = 1, name = "AcDbAttribute", deprecated = true)
	public final double getAttributeRelativeScale()
	{
		if (NumberUtils.isNaN(attributeRelativeScale))
		{
			return 1;
		}
		return attributeRelativeScale;
	}
	@CadPropertyAlias(value = "setAttributeRelativeScale")
	@CadOperation(minVersion = 41, maxVersion = 1, name = "AcDbAttribute", deprecated = true)
	public final void setAttributeRelativeScale(double value)
	{
		attributeRelativeScale = value;
	}

	/** 
	 Text flags(optional; default = 0)
	*/
	@CadPropertyAlias(value = "getTextFlags")
	@CadFlagMarker(minCode = 71, maxCode = 1, label = LABEL, optional = true)
	public final short getTextFlags()
	{
		if ((short)0x8000 == textFlags)
		{
			return (short)0;
		}
		return textFlags;
	}
	@CadPropertyAlias(value = "setTextFlags")
	@CadFlagMarker(minCode = 71, maxCode = 1, label = LABEL, optional = true)
	public final void setTextFlags(short value)
	{
		textFlags = value;
	}

	/** 
	 Gets or sets horizontal text justification type(optional; default = 0).
	*/
	@CadPropertyAlias(value = "getTextJustH")
	@CadFlagMarker(minCode = 72, maxCode = 1, label = LABEL, optional = true)
	public final short getTextJustH()
	{
		// Unset horizontal justification reads as 0 here, but adjustTextStartPoint reads the raw
		// field after its first check.
		if ((short)0x8000 == textJustH)
		{
			return (short)0;
		}
		return textJustH;
	}
	@CadPropertyAlias(value = "setTextJustH")
	@CadFlagMarker(minCode = 72, maxCode = 1, label = LABEL, optional = true)
	public final void setTextJustH(short value)
	{
		textJustH = value;
	}

	/** 
	 Gets or sets vertical text justification type(optional; default = 0).
	*/
	@CadPropertyAlias(value = "getTextJustV")
	@CadFlagMarker(minCode = 74, maxCode = 1, label = "AcDbAttribute", optional = true)
	public final short getTextJustV()
	{
		if ((short)0x8000 == textJustV)
		{
			return (short)0;
		}
		return textJustV;
	}
	@CadPropertyAlias(value = "setTextJustV")
	@CadFlagMarker(minCode = 74, maxCode = 1, label = "AcDbAttribute", optional = true)
	public final void setTextJustV(short value)
	{
		textJustV = value;
	}

	public final Short getVersion()
	{
		if ((short)0x8000 == version)
		{
			return null;
		}
		return version;
	}
	public final void setVersion(Short value)
	{
		version = value == null ? (short)0x8000 : value.shortValue();
	}

	public final String getAttributeString()
	{
		return attributeString;
	}
	public final void setAttributeString(String value)
	{
		attributeString = value;
	}

	@Override
	public int getTypeCode()
	{
		return 2;
	}

	/**
	 Accepts specified visitor by current entity.
	 @param visitor The operation related visitor.
	*/
	@Override
	public void accept(CadVisitor visitor)
	{
		// Double dispatch: the call is passed to the visitor's overload for this entity type.
		visitor.visit(this);
	}

}
