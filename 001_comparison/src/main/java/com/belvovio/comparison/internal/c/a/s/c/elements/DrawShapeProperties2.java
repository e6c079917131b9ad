package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.documents.shared.runtime.system.xml.XmlReader;

// <summary>
// Element with the draw:* attributes name, display-name, style, cx, cy, angle,
// border, start and end.
// </summary>
public class DrawShapeProperties2 extends OdfElementBase {
	// region Fields
	private String name;
	/**
	 * All attributes other than style are kept as the raw attribute text, with no parsing or
	 * checking.
	 */
	private String displayName;
	private int style;
	private String cx;
	private String cy;
	private String angle;
	private String border;
	private String start;
	private String end;
	// endregion

	// region Constants
	private static final NameIndex ELEMENT_NAMES = new NameIndex("draw:name", "draw:display-name", "draw:style",
			"draw:cx", "draw:cy", "draw:angle", "draw:border", "draw:start", "draw:end");
	// endregion

	public DrawShapeProperties2(XmlReader reader) {
		// Only style has a default. The string attributes stay null unless present.
		initDefaults();

		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ELEMENT_NAMES.indexOf(name)) {
				case 0:
					setName(value);
					return true;
				case 1:
					setDisplayName(value);
					return true;
				case 2:
					// style is the only attribute converted through a codec. The others are stored
					// as read.
					setStyle(DrawStyleCodec.parseStyle(value));
					return true;
				case 3:
					cx = value;
					return true;
				case 4:
					cy = value;
					return true;
				case 5:
					angle = value;
					return true;
				case 6:
					border = value;
					return true;
				case 7:
					start = value;
					return true;
				case 8:
					end = value;
					return true;
				default:
					return false;
				}
			}
		});

		// Child content is not kept, only passed over.
		skipChildren(reader);
	}

	// <summary>
	// Initializes a new instance of the {@link DrawShapeProperties2} class.
	// </summary>
	public DrawShapeProperties2() {
		initDefaults();
	}

	// <summary>
	// Initializes default property values.
	// </summary>
	private void initDefaults() {
		// A style of 0 is still written, because writeElement does not skip the default.
		style = 0;
	}

	// <summary>
	// Writes an element to the target writer using the specified context.
	// </summary>
	// <param name="prefix">The element name prefix</param>
	// <param name="writer">The target writer.</param>
	// <param name="localName">Element name.</param>
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// draw:name and draw:style are always written. The other attributes appear only when not
		// null.
		writer.writeAttributeString("draw:name", getName());
		if (displayName != null) {
			writer.writeAttributeString("draw:display-name", displayName);
		}

		writer.writeAttributeString("draw:style", DrawStyleCodec.formatStyle(style));
		if (cx != null) {
			writer.writeAttributeString("draw:cx", cx);
		}

		if (cy != null) {
			writer.writeAttributeString("draw:cy", cy);
		}

		if (angle != null) {
			writer.writeAttributeString("draw:angle", angle);
		}

		if (border != null) {
			writer.writeAttributeString("draw:border", border);
		}

		if (start != null) {
			writer.writeAttributeString("draw:start", start);
		}

		if (end != null) {
			writer.writeAttributeString("draw:end", end);
		}

		writer.writeEndElement();
	}

	// region Attributes
	// <summary>
	// Gets or sets the ODF.xml.<c>name</c> attribute.
	// </summary>
	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	// <summary>
	// Sets the ODF.xml.<c>display-name</c> attribute.
	// </summary>
	public final void setDisplayName(String value) {
		displayName = value;
	}

	// <summary>
	// Sets the ODF.xml.<c>style</c> attribute.
	// </summary>
	public final void setStyle(int value) {
		style = value;
	}

	// <summary>
	// Gets or sets the ODF.xml.<c>start</c> attribute.
	// </summary>
	public final String getStart() {
		return start;
	}

	public final void setStart(String value) {
		start = value;
	}

	// <summary>
	// Gets or sets the ODF.xml.<c>end</c> attribute.
	// </summary>
	public final String getEnd() {
		return end;
	}

	public final void setEnd(String value) {
		end = value;
	}

}
