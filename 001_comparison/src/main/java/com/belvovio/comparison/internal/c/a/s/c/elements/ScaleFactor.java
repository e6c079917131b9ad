package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// <summary>
/// Represents an element with a single factor value.
/// </summary>
public class ScaleFactor extends OdfElementBase
{
	// Factor value.
	private int factor;
	// Default value of the factor.
	public static final int DEFAULT_FACTOR = EdgeFactorLookup.indexOf("factor");
	// Help on keys of collection.
	private static final NameIndex scaleFactorKeys = new NameIndex("val");

	/// <summary>
	/// Reads the element from the XmlReader.
	/// </summary>
	public ScaleFactor(XmlReader reader)
	{
		// Initialization.
		this.initDefaults();
		// Parse.
		parseAttributes(reader, new AttributeValueHandler() {@Override public boolean handleAttribute(String attributeName, String attributeValue) { switch (scaleFactorKeys.indexOf(attributeName))
		{
			case 0:
				// factor holds the index from EdgeFactorLookup, not the text. setFactor and
				// getFactor use that same index.
				factor = EdgeFactorLookup.indexOf(attributeValue);
				break;
			default:
				return false;
		}

		return true;}});
		// Skip children.
		skipChildren(reader);
	}

	/// <summary>
	/// Initializes a new instance of the ScaleFactor class.
	/// </summary>
	public ScaleFactor()
	{
		// Initialization.
		this.initDefaults();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initDefaults()
	{
		// The default is the index of the name "factor". Any value equal to it is treated as
		// unset.
		this.factor = DEFAULT_FACTOR;
	}

	/// <summary>
	/// Writes the element to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		// A val read in that equals DEFAULT_FACTOR is dropped on write, because only non-default
		// factors are emitted.
		writer.writeStartElement(name, prefix, null);
		// Writes non-default factor attribute.
		if (this.factor != DEFAULT_FACTOR)
			writer.writeAttributeString("val", EdgeFactorLookup.nameOf(this.factor));

		writer.writeEndElement();
	}

	/// <summary>
	/// Gets the factor.
	/// </summary>
	public final int getFactor()
	{
		return this.factor;
	}

	/// <summary>
	/// Sets the factor.
	/// </summary>
	public final void setFactor(int value)
	{
		// There is no range check. The value must be an index that EdgeFactorLookup.nameOf
		// accepts, or writeElement gets whatever nameOf returns.
		this.factor = value;
	}

}
