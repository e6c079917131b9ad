/*
 * Reads and writes 3D light properties as four attributes and no children: diffuse color and
 * direction as strings, and enabled and specular as three-state bytes. Both constructors set the
 * two flags to -1, meaning absent, and writeContent leaves out the attribute while a flag is -1.
 * It writes "true" for 1 and "false" for any other value.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/**
 * 3D Light Properties
 */
public class Light3DProperties extends OdfElementBase
{
	// Attributes
	private String diffuseColor;
	private String direction;
	/**
	 * -1 means the attribute was absent; otherwise the value comes from parseBoolean, and
	 * writeContent only tests it against 1.
	 */
	private byte enabled;
	private byte specular;

	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
		"dr3d:diffuse-color", // 0
		"dr3d:direction", // 1
		"dr3d:enabled", // 2
		"dr3d:specular"); // 3

	public Light3DProperties(final XmlReader reader)
	{
		this.initFields();

		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0:
						diffuseColor = value;
						return true;

					case 1:
						direction = value;
						return true;

					case 2:
						enabled = parseBoolean(value);
						return true;

					case 3:
						specular = parseBoolean(value);
						return true;

					default:
						return false;
				}
			}
		});

		// Any child elements are skipped so that the reader moves past this element's content.
		this.skipChildren(reader);
	}

	public Light3DProperties()
	{
		this.initFields();
	}

	private void initFields()
	{
		this.enabled = -1;
		this.specular = -1;
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// Write attributes
		if (this.diffuseColor != null)
		{
			// The diffuse color is written only when it was read or set.
			writer.writeAttributeString("dr3d:diffuse-color",
				this.diffuseColor);
		}

		writer.writeAttributeString("dr3d:direction", this.direction);

		if (this.enabled != -1)
		{
			// For example, a stored 0 writes "false", a stored 1 writes "true", and -1 writes
			// nothing.
			writer.writeAttributeString("dr3d:enabled", 
                    this.enabled == 1 ? "true" : "false");
		}

		if (this.specular != -1)
		{
			writer.writeAttributeString("dr3d:specular", 
                    this.specular == 1 ? "true" : "false");
		}

		writer.writeEndElement();
	}
}
