package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Element describing a DDE connection with its conversion mode and update flag.
 * 
 */
public class DdeLinkElement2 extends OdfElementBase
{

	/**
	 * Value of office:name; written only when not null.
	 */
	private String officeName;
	/**
	 * Specifies conversion mode.
	 * 
	 */
	private int conversionMode;
	/**
	 * Specifies the application to be used when retrieving data over DDE.
	 * 
	 */
	private String ddeApplication;
	/**
	 * Specifies the topic to be used when retrieving data over DDE.
	 * 
	 */
	private String ddeTopic;
	/**
	 * Specifies the item to be used when retrieving data over DDE.
	 * 
	 */
	private String ddeItem;
	/**
	 * True if the link should be updated automatically.
	 * 
	 */
	private boolean automaticUpdate;

	/**
	 * Default conversion mode.
	 * 
	 */
	public static final int DEFAULT_CONVERSION_MODE;

	private static final NameIndex ATTRIBUTE_NAMES;

	static {
		// The default comes from the same codec used for the attribute, so a mode equal to it is
		// left out on write.
		DEFAULT_CONVERSION_MODE = TextConversionCodec
				.parse("into-default-style-data-style");
		ATTRIBUTE_NAMES = new NameIndex("office:name",
				"office:conversion-mode", "office:dde-application",
				"office:dde-topic", "office:dde-item", "office:automatic-update");

	};

	/**
	 * reads from source element
	 * 
	 * @param reader
	 *            reader positioned on the element
	 * 
	 */
	public DdeLinkElement2(XmlReader reader)
	{
		// Defaults are set first so attributes missing from the source keep them.
		resetFields();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() { @Override public boolean handleAttribute(String name, String val) {
			
			switch (ATTRIBUTE_NAMES.indexOf(name))
			{
			case 0:
				officeName = val;
				return true;
			case 1:
				conversionMode = TextConversionCodec
						.parse(val);
				return true;
			case 2:
				ddeApplication = val;
				return true;
			case 3:
				ddeTopic = val;
				return true;
			case 4:
				ddeItem = val;
				return true;
			case 5:
				automaticUpdate = Convert.toBoolean(val);
				return true;
			default:
				return false;
			}
		} });
		// Child content is discarded; only the attributes are kept.
		skipChildren(reader);
	}

	/**
	 * Initializes a new instance of the {@link DdeLinkElement2}
	 * class.
	 * 
	 */
	public DdeLinkElement2()
	{
		resetFields();
	}

	/**
	 * Sets the attribute defaults.
	 * 
	 */
	private void resetFields()
	{
		conversionMode = DEFAULT_CONVERSION_MODE;
		// Automatic update is on unless the source says otherwise.
		automaticUpdate = true;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		if (officeName != null)
			writer.writeAttribute("office:name", officeName);
		if (conversionMode != DEFAULT_CONVERSION_MODE)
			writer.writeAttribute("office:conversion-mode",
					TextConversionCodec
					.format(conversionMode));
		// These three are written on every call, unlike the optional attributes around them, and
		// resetFields gives them no value.
		writer.writeAttribute("office:dde-application", ddeApplication);
		writer.writeAttribute("office:dde-topic", ddeTopic);
		writer.writeAttribute("office:dde-item", ddeItem);
		// Written only when false, so the attribute, when present, is always "false".
		if (!automaticUpdate)
			writer.writeAttribute("office:automatic-update",
					automaticUpdate ? "true" : "false");
		writer.writeEndElement();
	}
}
