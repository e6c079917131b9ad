package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// <summary>
/// Represents a table filter condition.
/// </summary>
public class TableFilterCondition extends OdfElementBase
{
	// Field number.
	private long fieldNumber;
	// Value for the filter.
	private String value;
	// Filter operator.
	private String operator;
	// Case sensitivity for the value.
	private String caseSensitive;
	// Data type of the data.
	private int dataType;
	// Help on keys of collection.
	private static final NameIndex filterConditionKeys = new NameIndex("table:field-number", "table:value", "table:operator", "table:case-sensitive", "table:data-type");
	/// <summary>
	/// Reads the condition element from the XmlReader.
	/// </summary>
	public TableFilterCondition(XmlReader reader)
	{
		// Initialization.
		this.initDefaults();
		// Parse.
		parseAttributes(reader, new AttributeValueHandler() {@Override public boolean handleAttribute(String attributeName, String attributeValue) { switch (filterConditionKeys.indexOf(attributeName))
		{
			// Attribute names must match the "table:" prefixed keys exactly.
			case 0:
				fieldNumber = parseUnsignedLong(attributeValue);
				break;
			case 1:
				value = attributeValue;
				break;
			case 2:
				operator = attributeValue;
				break;
			case 3:
				caseSensitive = attributeValue;
				break;
			case 4:
				// dataType holds an index into ValueTypeNames2, not the text. writeElement maps it
				// back through nameOf.
				dataType = ValueTypeNames2.indexOfName(attributeValue);
				break;
			default:
				return false;
		}

		// Child elements are skipped, so they are neither kept nor written back.
		return true;}});
		// Skip children.
		skipChildren(reader);
	}

	/// <summary>
	/// Initializes a new instance of the TableFilterCondition class.
	/// </summary>
	public TableFilterCondition()
	{
		// Initialization.
		this.initDefaults();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initDefaults()
	{
		// Only dataType gets a default. fieldNumber stays 0, and the three strings stay null when
		// their attributes are absent.
		this.dataType = 0;
	}

	/// <summary>
	/// Writes the condition element to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		// All five attributes are written on every call with no default check, so fieldNumber is
		// written even when 0.
		writer.writeStartElement(name, prefix, null);
		// Field Number.
		writer.writeAttributeString("table:field-number", XmlConvert.formatLong(this.fieldNumber));
		// Value.
		writer.writeAttributeString("table:value", this.value);
		// Operator.
		writer.writeAttributeString("table:operator", this.operator);
		// Case sensitivity.
		writer.writeAttributeString("table:case-sensitive", this.caseSensitive);
		// Data type.
		writer.writeAttributeString("table:data-type", ValueTypeNames2.nameOf(this.dataType));
		writer.writeEndElement();
	}

}
