/*
 * Holds a config:name and config:type pair plus the element's text. The reading constructor stores
 * the name, converts the type through ConfigTypeValues, then joins the text up to the matching end
 * element into configValue. writeElement always emits both attributes and writes the text only
 * when some was collected.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.core.impl.formats.serialization.XmlOutput;
import com.belvovio.comparison.internal.engine.core.impl.formats.util.StringSwitchMap;
import com.belvovio.comparison.internal.engine.core.impl.system.base.xml.XmlReader;

public class ConfigProperty extends OdfElementBase
{
	private String configName;
	private int configType;
	private String configValue;

	private final static StringSwitchMap configAttrs = new StringSwitchMap("config:name", "config:type");

	public ConfigProperty(XmlReader reader)
	{
		// configType starts at 0 and keeps that value when no config:type attribute is read.
		this.initFields();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (ConfigProperty.configAttrs.getIndex(localName))
				{
				case 0:
					configName = value;
					return true;
				case 1:
					configType = ConfigTypeValues.parse(value);
					return true;
				default:
					return false;
				}
			}
		});
		// An empty element has no content or end tag, so configValue stays null and the loop below
		// must not run.
		if (reader.isEmptyElement())
		{
			return;
		}
		String startDepth = reader.getName();
		// reader.skip() leaves the reader on the node after the skipped subtree. readNext makes
		// the next loop test check only for end of input instead of calling read(), which would
		// pass over that node.
		boolean readNext = false;
		// Collects the text content until the matching end element; child elements are skipped.
		while (readNext && !reader.isEof() || reader.read())
		{
			if (reader.getNodeType() == 15
					&& com.belvovio.comparison.internal.system.array.StringUtil.areEqual(reader.getName(), startDepth))
			{
				break;
			}
			readNext = false;
			if (reader.getNodeType() == 1)
			{
				// The switch has only a default branch, so every child element is skipped,
				// whatever its name.
				switch (ConfigProperty.configAttrs.getIndex(reader.getName()))
				{
				default:
					reader.skip();
					readNext = true;
				}
			}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
				// Text split across several nodes is joined in the order the nodes are read.
				configValue = com.belvovio.comparison.internal.system.array.StringUtil.concat(this.configValue,
						reader.getValue());
			}
		}
	}

	public ConfigProperty()
	{
		this.initFields();
	}

	private void initFields()
	{
		this.configType = 0;
	}

	@Override
	public void writeElement(String tag, XmlOutput writer, String ns)
	{
		writer.writeStartElement(tag, ns, null);
		// Both attributes are written even if configName is null or configType was never set.
		writer.writeAttribute("config:name", this.configName);
		writer.writeAttribute("config:type", ConfigTypeValues.format(this.configType));
		if (this.configValue != null)
		{
			writer.writeString(this.configValue);
		}
		writer.writeEndElement();
	}

	public final void setConfigName(String value)
	{
		this.configName = value;
	}

	public final void setConfigType(int value)
	{
		this.configType = value;
	}

	public final void setConfigValue(String value)
	{
		this.configValue = value;
	}
}
