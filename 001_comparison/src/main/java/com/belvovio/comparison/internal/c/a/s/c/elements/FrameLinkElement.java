/*
 * Reads and writes a frame name plus four link attributes, keeping the type, show and actuate
 * values as integer codes. The reader constructor first runs the no-argument constructor to set
 * defaults, then converts each recognised attribute through its lookup class. writeElement
 * converts the codes back to names and leaves out any that still equal their default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Holds the draw:frame-name attribute and the simple link (xlink) attributes.
 */
public class FrameLinkElement extends OdfElementBase {

	private String frameName;

	private String href;

	/**
	 * Link type; defaults to "simple".
	 */
	private int type;

	private int show;

	private int actuate;
	/**
	 * The "simple" link type.
	 */
	public static final int DEFAULT_TYPE;

	/**
	 * Index positions match the case numbers in the parse switch.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:frame-name",
																	"xlink:href",
																	"xlink:type",
																	"xlink:show",
																	"xlink:actuate");

	/**
	 * Initializes a new instance of the FrameLinkElement class from the reader.
	 */
	public FrameLinkElement(final XmlReader reader) {
		// Delegating to this() applies the defaults before any attribute overwrites them.
		this();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: {
						frameName = value;
						return true;
					}
					case 1: {
						href = value;
						return true;
					}
					case 2: {
						type = SimpleType.parseSimple(value);
						return true;
					}
					case 3: {
						show = EmbedModeKt.indexOf(value);
						return true;
					}
					case 4: {
						actuate = OnLoadMapping.indexOfName(value);
						return true;
					}
				}
				return false;
			}});
		skipChildren(reader);
	}

	/**
	 * Initializes a new instance of the FrameLinkElement class.
	 */
	public FrameLinkElement() {
		initDefaults();
	}

	/**
	 * Sets the default values.
	 */
	private void initDefaults() {
		type = DEFAULT_TYPE;
		show = 0;
		actuate = 0;
	}

	/**
	 * Writes the element XML.
	 */
	@Override
	public void writeElement(String name, XmlWriter writer, String mediaType) {
		writer.writeStartElement(name, mediaType, null);
		if (frameName != null) {
			writer.writeAttribute("draw:frame-name", frameName);
		}

		// Unlike the other attributes, xlink:href is written unconditionally, whether or not it
		// was read or set.
		writer.writeAttribute("xlink:href", href);
		if (type != DEFAULT_TYPE) {
			writer.writeAttribute("xlink:type", SimpleType.formatSimple(type));
		}

		// A code of 0 is the default for show and actuate, so each of these attributes is omitted
		// while it holds 0.
		if (show != 0) {
			writer.writeAttribute("xlink:show", EmbedModeKt.nameOf(show));
		}

		if (actuate != 0) {
			writer.writeAttribute("xlink:actuate", OnLoadMapping.nameOf(actuate));
		}

		writer.writeEndElement();
	}

	static {
		// DEFAULT_TYPE is the code SimpleType gives "simple"; comparing against it lets
		// writeElement omit xlink:type for simple links.
		DEFAULT_TYPE = SimpleType.parseSimple("simple");
	}
}
