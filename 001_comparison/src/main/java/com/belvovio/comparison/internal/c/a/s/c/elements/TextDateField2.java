package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.kb.FontStyleFlags;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Represents a date field in a text document.
 */
public class TextDateField2 extends OdfElementBase
{
	/**
	 * Value of the text:fixed attribute: 1 means true, -1 means the attribute
	 * is not set.
	 * 
	 */
	private byte textFixed;
	/**
	 * Value of the style:data-style-name attribute.
	 * 
	 */
	private String dataStyleName;
	/**
	 * Value of the text:date-value attribute.
	 * 
	 */
	private DateFormats dateValue = new DateFormats();
	/**
	 * Value of the text:date-adjust attribute.
	 * 
	 */
	private Duration2 dateAdjust = new Duration2();
	/**
	 * Text of the element's text and whitespace nodes, joined in document order; null when the
	 * element has none.
	 */
	private String textContent;

	static {
		DateFormats defaultDate = DateFormats.DEFAULT;
		// EMPTY_DATE and EMPTY_ADJUST are both the reset values and the baseline writeElement
		// compares against, so a value equal to them is never written.
		EMPTY_DATE = defaultDate.copy();
		Duration2 defaultAdjust = Duration2.DEFAULT;
		EMPTY_ADJUST = defaultAdjust.copy();
		// Positions 0 to 3 are the case labels in the constructor; reordering these names changes
		// which field each attribute fills.
		ATTRIBUTE_NAMES = new NameIndex("text:fixed",
				"style:data-style-name", "text:date-value",
				"text:date-adjust");

	};

	/**
	 * Default value of the text:date-value attribute.
	 * 
	 */
	public static final DateFormats EMPTY_DATE;
	/**
	 * Default value of the text:date-adjust attribute.
	 * 
	 */
	public static final Duration2 EMPTY_ADJUST;
	private static final NameIndex ATTRIBUTE_NAMES;

	/**
	 * reads from source element
	 * 
	 * @param reader
	 *            reader positioned on the element
	 * 
	 */
	public TextDateField2(XmlReader reader)
	{
		// Defaults are set first so attributes missing from the source keep them.
		resetFields();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() { @Override public boolean handleAttribute(String name, String val) {
			
			switch (ATTRIBUTE_NAMES.indexOf(name))
			{
			case 0:
				textFixed = OdfElementBase.parseBoolean(val);
				return true;
			case 1:
				dataStyleName = val;
				return true;
			case 2:
				// The parsed date is stored through copyTo into the existing dateValue instead of
				// replacing the field.
				DateFormats.parse(val, FontStyleFlags.getInvariant(),
						16).copyTo(dateValue);
				return true;
			case 3:
				OdfElementBase.parseDuration(val).copyTo(dateAdjust);
				return true;
			default:
				return false;
			}
		} });
		// An empty element has no closing node, so reading on would consume the following sibling.
		if (reader.isEmptyElement())
			return;
		String name = reader.getLocalName();
		boolean reading = false;
		// after a skipped child the reader already stands on the next node
		while (((reading && !reader.isEof()) || reader
				.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), name)))
		{
			reading = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element is skipped with its
				// content, whatever its name.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
				default:
					reader.skip();
					reading = true;
					continue;
				}
			}
			// Only node types 3, 13 and 14 add to textContent.
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
				continue;
			textContent = StringUtil.concat(textContent, reader.getValue());
		}
	}

	/**
	 * Initializes a new instance of the {@link TextDateField2}
	 * class.
	 * 
	 */
	public TextDateField2()
	{
		resetFields();
	}

	/**
	 * Sets the attribute defaults.
	 * 
	 */
	private void resetFields()
	{
		// -1 marks text:fixed as absent, and writeElement leaves the attribute out for it.
		textFixed = ((byte) -1);
		EMPTY_DATE.copyTo(dateValue);
		(EMPTY_ADJUST).copyTo(dateAdjust);
	}

	/**
	 * writes to {@code writer} with prefix specified by {@code prefix} parameter
	 * 
	 * @param prefix
	 *            element prefix
	 * @param writer
	 *            {@link XmlWriter} instance
	 * @param name
	 *            element name
	 * 
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Any stored value other than 1 is written as "false".
		if (textFixed != ((byte) -1))
			writer.writeAttribute("text:fixed",
					textFixed == 1 ? "true" : "false");
		if (dataStyleName != null)
			writer.writeAttribute("style:data-style-name", dataStyleName);
		if (DateFormats.areDifferent(dateValue, EMPTY_DATE))
			writer.writeAttribute("text:date-value",
					Convert.formatDate(dateValue.copy(),
							"yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (Duration2.areDifferent(dateAdjust, EMPTY_ADJUST))
			writer.writeAttribute("text:date-adjust", formatDuration(dateAdjust.copy()));
		if (textContent != null)
			writer.writeString(textContent);
		writer.writeEndElement();
	}

	/**
	 * Gets the value of the text:fixed attribute: 1 means true, -1 means the
	 * attribute is not set.
	 * 
	 * @return value represented as byte
	 * 
	 */
	public final byte getTextFixed()
	{
		return this.textFixed;
	}

	/**
	 * Represents the text content of the element.
	 * 
	 * @return value of {@link String}
	 * 
	 */
	public final String getTextContent()
	{
		return this.textContent;
	}

}
