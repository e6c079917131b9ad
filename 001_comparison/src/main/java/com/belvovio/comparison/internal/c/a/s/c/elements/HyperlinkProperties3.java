package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.engine.documents.shared.runtime.system.xml.XmlReader;

// <summary>
// Hyperlink behavior attributes: xlink:type, xlink:show, xlink:actuate,
// xlink:href and meta:delay.
// </summary>
public class HyperlinkProperties3 extends OdfElementBase {

	// region Fields
	private int linkType;
	private int show;
	private int actuate;
	/**
	 * This one instance is kept for the object's life. Parsing and defaults copy into it rather
	 * than replace it.
	 */
	private Duration2 delay = new Duration2();
	private String href;
	// endregion

	// region Constants
	public static final int SIMPLE_LINK_TYPE = SimpleType.parseSimple("simple");
	public static final Duration2 DEFAULT_DELAY = Duration2.DEFAULT.getValue();
	private static final NameIndex ELEMENT_NAMES = new NameIndex("xlink:type", "xlink:show", "xlink:actuate",
			"xlink:href", "meta:delay");
	// endregion

	public HyperlinkProperties3(XmlReader reader) {
		// Defaults come first so attributes absent from the source keep them.
		initDefaults();

		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				switch (ELEMENT_NAMES.indexOf(name)) {
				case 0:
					linkType = SimpleType.parseSimple(value);
					return true;
				case 1:
					show = AdditiveValues.toIndex(value);
					return true;
				case 2:
					actuate = OnLoadMapping.indexOfName(value);
					return true;
				case 3:
					href = value;
					return true;
				case 4:
					// The parsed duration is copied into the existing delay object.
					OdfElementBase.parseDuration(value).copyTo(delay);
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
	// Initializes a new instance of the {@link HyperlinkProperties3} class.
	// </summary>
	public HyperlinkProperties3() {
		initDefaults();
	}

	// <summary>
	// Initializes default property values.
	// </summary>
	private void initDefaults() {
		linkType = SIMPLE_LINK_TYPE;
		// An index of 0 for show or actuate means the attribute is not written.
		show = 0;
		actuate = 0;
		DEFAULT_DELAY.copyTo(delay);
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
		// Each attribute that still holds its default is omitted from the output.
		if (linkType != SIMPLE_LINK_TYPE) {
			writer.writeAttributeString("xlink:type", SimpleType.formatSimple(linkType));
		}

		if (show != 0) {
			writer.writeAttributeString("xlink:show", AdditiveValues.toName(show));
		}

		if (actuate != 0) {
			writer.writeAttributeString("xlink:actuate", OnLoadMapping.nameOf(actuate));
		}

		// href has no default, so null means it is left out.
		if (href != null) {
			writer.writeAttributeString("xlink:href", href);
		}

		if (!Duration2.isEqual(delay, DEFAULT_DELAY)) {
			writer.writeAttributeString("meta:delay", OdfElementBase.formatDuration(delay.getValue()));
		}

		writer.writeEndElement();
	}
}
