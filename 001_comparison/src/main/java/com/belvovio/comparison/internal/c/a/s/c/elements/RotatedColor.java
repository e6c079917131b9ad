package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringExtensions;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/// <summary>
/// Represents a color together with a rotation angle.
/// </summary>
public class RotatedColor extends OdfElementBase
{
	// Angle
	private double angle; 
	// Correct value of color.
	private NamedObject colorChoice;
	// Help on keys of collection.
	private static final NameIndex colorChoiceKeys = new NameIndex("rad", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");
	/// <summary>
	/// Reads the rotated color from the XmlReader.
	/// </summary>
	public RotatedColor(XmlReader reader)
	{
		// Initialization.
		this.initialize();
		// Parse.
		parseAttributes(reader, new AttributeValueHandler() {@Override public boolean handleAttribute(String attributeName, String attributeValue) { 
			// Only index 0 ("rad") is an attribute here. Indices 1 to 6 are child names sharing
			// the same key list, so an attribute with one of those names falls to default.
			switch (colorChoiceKeys.indexOf(attributeName))
			{
				// The writer multiplies by 12700 again. For example, rad="19050" reads as 1.5, and
				// 1.5 writes back as 19050.
				case 0:
				{
					// The stored value is divided by 12700.
					angle = XmlConvert.parseDouble(attributeValue) / 12700.0;
					break;
				}
				default:
					// Returning false reports the attribute as not handled by this class.
					return false;
			}

			return true;}});
		// Parse children.
		parseChildren(reader, new ElementHandler() {@Override public boolean handleElement(XmlReader element) { 
			// "rad" has no case here, so a child named rad is not handled. Each color child
			// replaces colorChoice, so the last color child read wins.
			switch (colorChoiceKeys.indexOf(reader.getLocalName()))
			{
				case 1:
				{
					// The id stored must match a key in colorChoiceKeys, because writeElement
					// picks the cast by looking up getId().
					colorChoice = new NamedObject("scrgbClr", new RgbColorModel(reader));
					break;
				}
				case 2:
				{
					colorChoice = new NamedObject("srgbClr", new ColorTransforms4(reader));
					break;
				}
				case 3:
				{
					colorChoice = new NamedObject("hslClr", new ColorTransforms3(reader));
					break;
				}
				case 4:
				{
					colorChoice = new NamedObject("sysClr", new ColorValue2(reader));
					break;
				}
				case 5:
				{
					colorChoice = new NamedObject("schemeClr", new ColorElement(reader));
					break;
				}
				case 6:
				{
					colorChoice = new NamedObject("prstClr", new ColorTransformCollection(reader));
					break;
				}
				default:
					return false;
			}

			return true;}});
	}

	/// <summary>
	/// Initializes a new instance of the RotatedColor class.
	/// </summary>
	public RotatedColor()
	{
		// Initialization.
		this.initialize();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initialize()
	{
		// An angle of 0.0 also means "no rotation": writeElement omits rad for it.
		this.angle = 0.0;
	}

	/// <summary>
	/// Writes the rotated color to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		// Rotation.
		if (this.angle != 0.0)
		{
			// Convert value.
			double rounded = MathUtil.round(this.angle * 12700.0);
			// The test is on angle, not on the rounded value. An angle of 0.00001 gives 0.127,
			// which rounds to 0 and is still written. An angle of 1/3 gives 4233.33, which rounds
			// to 4233 and reads back as about 0.33331.
			writer.writeAttributeString("rad", XmlConvert.formatDouble(TypeChecks.changeType(Double.valueOf(rounded), 14)));
		}

		// Write color.
		if (this.colorChoice != null)
			switch (colorChoiceKeys.indexOf(this.colorChoice.getId()))
			{
				// An id outside indices 1 to 6 matches no case, and no color child is written.
				case 1:
				{
					((RgbColorModel)this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getId());
					break;
				}
				case 2:
				{
					((ColorTransforms4)this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getId());
					break;
				}
				case 3:
				{
					((ColorTransforms3)this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getId());
					break;
				}
				case 4:
				{
					((ColorValue2)this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getId());
					break;
				}
				case 5:
				{
					((ColorElement)this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getId());
					break;
				}
				case 6:
				{
					((ColorTransformCollection)this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getId());
					break;
				}
			}

		writer.writeEndElement();
	}

	/// <summary>
	/// Initializes a color. 
	/// </summary>
	/// <param r="name">
	/// Color identifier.
	/// </param>
	/// <returns>
	/// Returns initialized color.
	/// </returns>
	public final NamedObject createColorChoice(String name)
	{
		// Check.
		if (this.colorChoice != null)
			throw new DuplicateElementException("Color already is initialized.");

		// Select color format.
		switch (colorChoiceKeys.indexOf(name))
		{
			// A second call throws even for a different name, including a color already read from
			// XML. "rad" and unknown names also throw, through default.
			case 1:
				this.colorChoice = new NamedObject("scrgbClr", new RgbColorModel());
				break;
			case 2:
				this.colorChoice = new NamedObject("srgbClr", new ColorTransforms4());
				break;
			case 3:
				this.colorChoice = new NamedObject("hslClr", new ColorTransforms3());
				break;
			case 4:
				this.colorChoice = new NamedObject("sysClr", new ColorValue2());
				break;
			case 5:
				this.colorChoice = new NamedObject("schemeClr", new ColorElement());
				break;
			case 6:
				this.colorChoice = new NamedObject("prstClr", new ColorTransformCollection());
				break;
			default:
				throw new DuplicateElementException(StringExtensions.concat("Wrong element: ", name));
		}

		// Result.
		return this.colorChoice;
	}

	/// <summary>
	/// Gets the value of the rotation angle.
	/// </summary>
	public final double getAngle()
	{
		return this.angle;
	}

	/// <summary>
	/// Sets the value of the rotation angle.
	/// </summary>
	public final void setAngle(double value)
	{
		// The value is stored unchecked. Setting 0.0 removes rad from the output.
		this.angle = value;
	}

	/// <summary>
	/// Gets the color of the rotated color.
	/// </summary>
	public final NamedObject getColorChoice()
	{
		// This is null until a color child is read or createColorChoice is called.
		return this.colorChoice;
	}

}
