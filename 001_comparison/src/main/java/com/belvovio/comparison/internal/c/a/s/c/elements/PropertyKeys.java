/*
 * Holds the attributes of a drawing element that carries path data: the path and view box, plus an
 * optional id, z-index, layer, style names, class names and a 3D transform. The reading
 * constructor copies each recognised attribute into its field and parses the z-index as an
 * unsigned number. It then discards all child content. writeElement emits the two svg attributes
 * on every call and each other attribute only when it has been set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.engine.core.shared.platform.system.xml.Convert;
import com.belvovio.comparison.internal.engine.core.shared.platform.system.xml.XmlReader;

public class PropertyKeys extends OdfElementBase
{
	private String pathData;
	private String viewBox;
	private String drawId;
	private long zIndex;
	private String layer;
	private String styleName;
	private String classNames;
	private String presentationStyleName;
	private String presentationClassNames;
	private String transform3d;

	public PropertyKeys(final XmlReader reader)
	{
		this.initDefaults();
		this.parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String localName, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(localName))
				{
					case 0:
						PropertyKeys.this.pathData = value;
						return true;
					case 1:
						PropertyKeys.this.viewBox = value;
						return true;
					case 2:
						PropertyKeys.this.drawId = value;
						return true;
					case 3:
						PropertyKeys.this.zIndex = OdfElementBase.parseUnsignedLong(value);
						return true;
					case 4:
						PropertyKeys.this.layer = value;
						return true;
					case 5:
						PropertyKeys.this.styleName = value;
						return true;
					case 6:
						PropertyKeys.this.classNames = value;
						return true;
					case 7:
						PropertyKeys.this.presentationStyleName = value;
						return true;
					case 8:
						PropertyKeys.this.presentationClassNames = value;
						return true;
					case 9:
						PropertyKeys.this.transform3d = value;
						return true;
				}

				return false;
			}

		});
		// Children are not modelled, so they are consumed here and do not appear when the element
		// is written.
		this.skipChildren(reader);
	}

	public PropertyKeys()
	{
		this.initDefaults();
	}

	private void initDefaults()
	{
		// 0xFFFFFFFF marks an unset z-index.
		this.zIndex = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// The path data and view box are written without a null check, unlike the optional
		// attributes that follow.
		writer.writeAttribute("svg:d", this.pathData);
		writer.writeAttribute("svg:viewBox", this.viewBox);
		if (this.drawId != null)
		{
			writer.writeAttribute("draw:id", this.drawId);
		}

		// Only the low 32 bits are compared with the unset marker. A parsed z-index of 3 gives 3,
		// which differs from 4294967295, so it is written as "3"; the default value is omitted.
		if ((this.zIndex & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttribute("draw:z-index", Convert.toText(this.zIndex));
		}

		if (this.layer != null)
		{
			writer.writeAttribute("draw:layer", this.layer);
		}

		if (this.styleName != null)
		{
			writer.writeAttribute("draw:style-name", this.styleName);
		}

		if (this.classNames != null)
		{
			writer.writeAttribute("draw:class-names", this.classNames);
		}

		if (this.presentationStyleName != null)
		{
			writer.writeAttribute("presentation:style-name", this.presentationStyleName);
		}

		if (this.presentationClassNames != null)
		{
			writer.writeAttribute("presentation:class-names", this.presentationClassNames);
		}

		if (this.transform3d != null)
		{
			writer.writeAttribute("dr3d:transform", this.transform3d);
		}

		writer.writeEndElement();
	}

	/**
	 * Positions in this list are the case numbers in the attribute handler, so reordering the
	 * names changes which field each attribute is stored in.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("svg:d", "svg:viewBox", "draw:id", "draw:z-index", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "dr3d:transform");
}
