package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// <summary>
/// Represents a preset dash value.
/// </summary>
public class PatternByteValue extends OdfElementBase
{
	// Preset value.
	private byte value;
	// Help on keys of collection.
	private static final NameIndex patternByteKeys = new NameIndex("val");
	/// <summary>
	/// Reads the preset value from the XmlReader.
	/// </summary>
	public PatternByteValue(XmlReader reader)
	{
		// Initialization.
		this.initDefaults();
		// Parse.
		parseAttributes(reader, new AttributeValueHandler() {@Override public boolean handleAttribute(String attributeName, String attributeValue) { switch (patternByteKeys.indexOf(attributeName))
		{
			case 0:
				// The parsed dash is stored as a byte. A parse result of -1 is indistinguishable
				// from "not set".
				value = LineDashValues.parseDash(attributeValue);
				break;
			default:
				return false;
		}

		return true;}});
		// Skip children.
		skipChildren(reader);
	}

	/// <summary>
	/// Initializes a new instance of the PatternByteValue class.
	/// </summary>
	public PatternByteValue()
	{
		// Initialization.
		this.initDefaults();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initDefaults()
	{
		// -1 marks "no value". writeElement omits val for it.
		this.value = -1;
	}

	/// <summary>
	/// Writes the preset value to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		// Writes non-default value.
		if (this.value != -1)
			writer.writeAttributeString("val", LineDashValues.formatDash(this.value));

		writer.writeEndElement();
	}

	/// <summary>
	/// Gets preset value.
	/// </summary>
	public final byte getValue()
	{
		return this.value;
	}

	/// <summary>
	/// Sets preset value.
	/// </summary>
	public final void setValue(byte value)
	{
		// Passing -1 clears the value, so val is no longer written.
		this.value = value;
	}

}
