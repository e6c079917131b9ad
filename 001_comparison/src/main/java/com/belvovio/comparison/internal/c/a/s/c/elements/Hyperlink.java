/*
 * Reads and writes a hyperlink element whose attributes come from the xlink, office, draw and svg
 * vocabularies, plus optional title and desc text and an event-listeners child. The reading
 * constructor fills fields from attributes (table positions 0 to 11) and then from child elements
 * (positions 12 to 14). writeElement emits the attributes, then title, desc and event-listeners in
 * that order. Enumerated attributes are held as int codes converted by SimpleType, ReplaceType and
 * NoHrefFlag.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class Hyperlink extends OdfElementBase {
	/**
	 * String attributes start null, and the ones that writeElement null-checks are omitted while
	 * null.
	 */
	private String href;
	/**
	 * SimpleType code for xlink:type; DEFAULT_TYPE is not written.
	 */
	private int type;
	private String targetFrameName;
	/**
	 * ReplaceType index for xlink:show; 0 means not set and is not written.
	 */
	private int show;
	private String name;
	/**
	 * NoHrefFlag code for draw:nohref; 0 is not written.
	 */
	private int noHref;
	private String x;
	private String y;
	private String width;
	private String height;
	private String viewBox;
	private String points;
	private String title;
	private String desc;
	private EventListeners eventListeners;

	public Hyperlink(final XmlReader reader) {
		this.initDefaults();
		
		this.parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// Positions 0 to 11 of ATTRIBUTE_NAMES are attributes, matched by their full
				// prefixed names; any other name returns false.
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
					{
						href = value;
						return true;
					}
					case 1:
					{
						type = SimpleType.parseSimple(value);
						return true;
					}
					case 2:
					{
						targetFrameName = value;
						return true;
					}
					case 3:
					{
						show = ReplaceType.indexOf(value);
						return true;
					}
					case 4:
					{
						Hyperlink.this.name = value;
						return true;
					}
					case 5:
					{
						noHref = NoHrefFlag.parseNoHref(value);
						return true;
					}
					case 6:
					{
						x = value;
						return true;
					}
					case 7:
					{
						y = value;
						return true;
					}
					case 8:
					{
						width = value;
						return true;
					}
					case 9:
					{
						height = value;
						return true;
					}
					case 10:
					{
						viewBox = value;
						return true;
					}
					case 11:
					{
						points = value;
						return true;
					}
					default:
					{
						return false;
					}
				}
			}
		});
		this.parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader elementReader) {
				// Children use positions 12 to 14, matched by local name.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
					case 12:
					{
						// title starts with the reader's current text; for a non-empty element
						// each following node's text is appended until the end-element event, so
						// separate text nodes are joined into one string.
						title = reader.getText();
						if (reader.isEmptyElement()) {
							break;
						}
						// 15 is the end-element node type
						while (reader.getEventType() != 15) {
							reader.next();
							title = StringUtil.concat(title, reader.getText());
						}
						break;
					}
					case 13:
					{
						// Same accumulation as for title.
						desc = reader.getText();
						if (reader.isEmptyElement()) {
							break;
						}
						while (reader.getEventType() != 15) {
							reader.next();
							desc = StringUtil.concat(desc, reader.getText());
						}
						break;
					}
					case 14:
					{
						// A repeated event-listeners child replaces the earlier one.
						eventListeners = new EventListeners(reader);
						break;
					}
					default:
					{
						return false;
					}
				}
				return true;
			}
		});
	}

	public Hyperlink() {
		this.initDefaults();
	}

	/**
	 * type starts at the simple default and show and noHref at 0, so an empty or freshly built
	 * hyperlink writes none of those three attributes.
	 */
	private void initDefaults() {
		this.type = DEFAULT_TYPE;
		this.show = 0;
		this.noHref = 0;
	}

	/**
	 * The code for "simple"; writeElement omits xlink:type when type equals it.
	 */
	public static final int DEFAULT_TYPE = SimpleType.parseSimple("simple");
	/**
	 * Order matters: positions 0 to 11 are attributes and 12 to 14 child elements, matching the
	 * case labels in the constructor.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xlink:href", "xlink:type", "office:target-frame-name", "xlink:show", "office:name", "draw:nohref", "svg:x", "svg:y", "svg:width", "svg:height", "svg:viewBox", "draw:points", "title", "desc", "event-listeners");

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		if (href != null) {
			writer.writeAttribute("xlink:href", href);
		}
		if (this.type != DEFAULT_TYPE) {
			writer.writeAttribute("xlink:type", SimpleType.formatSimple(this.type));
		}
		if (targetFrameName != null) {
			writer.writeAttribute("office:target-frame-name", targetFrameName);
		}
		if (this.show != 0) {
			writer.writeAttribute("xlink:show", ReplaceType.nameOf(show));
		}
		if (this.name != null) {
			writer.writeAttribute("office:name", this.name);
		}
		if (this.noHref != 0) {
			writer.writeAttribute("draw:nohref", NoHrefFlag.formatNoHref(this.noHref));
		}
		if (x != null) {
			writer.writeAttribute("svg:x", x);
		}
		if (y != null) {
			writer.writeAttribute("svg:y", y);
		}
		if (width != null) {
			writer.writeAttribute("svg:width", width);
		}
		if (height != null) {
			writer.writeAttribute("svg:height", height);
		}
		writer.writeAttribute("svg:viewBox", viewBox);
		writer.writeAttribute("draw:points", points);
		if (title != null) {
			// title and desc are written as text child elements under the svg prefix, whatever
			// prefix they were read with.
			this.writeText("svg", writer, "title", title, false);
		}
		if (desc != null) {
			this.writeText("svg", writer, "desc", desc, false);
		}
		if (eventListeners != null) {
			// event-listeners comes last among the children, under the office prefix.
			eventListeners.writeElement("office", writer, "event-listeners");
		}
		writer.writeEndElement();
	}
}
