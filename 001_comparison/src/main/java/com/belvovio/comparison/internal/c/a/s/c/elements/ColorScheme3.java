/*
 * Reads and writes a color scheme element made of a name attribute, twelve color slots and an
 * optional extension list. The reading constructor looks up the name attribute and each child in
 * one shared NameIndex and stores each child by its index. The no-argument constructor fills every
 * color slot with an empty ColorChoice2. writeTo writes all twelve slots unconditionally in a
 * fixed order under the "a" prefix, so every slot must be non-null before it runs. Only the
 * extension list is skipped when absent.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

public class ColorScheme3 extends OdfElementBase {

	private String name;
	private ColorChoice2 dark1;
	private ColorChoice2 light1;
	private ColorChoice2 dark2;
	private ColorChoice2 light2;
	private ColorChoice2 accent1;
	private ColorChoice2 accent2;
	private ColorChoice2 accent3;
	private ColorChoice2 accent4;
	private ColorChoice2 accent5;
	private ColorChoice2 accent6;
	private ColorChoice2 hyperlink;
	private ColorChoice2 followedHyperlink;
	private ExtensionList4 extensionList;

	/**
	 * Index 0 is the only attribute name, 1 to 12 are the color children in write order, and 13 is
	 * the extension list; both handlers switch on these positions, so inserting a name shifts
	 * every later case.
	 */
	private static final NameIndex ELEMENT_NAMES = new NameIndex("name", "dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4",

		"accent5",

		"accent6",

		"hlink",

		"folHlink",

		"extLst");

	public ColorScheme3(XmlReader reader) {
		// Only "name" is consumed here; any other attribute returns false, which reports it as not
		// handled.
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String key, String value) {
				switch (ELEMENT_NAMES.indexOf(key)) {
				case 0:
					ColorScheme3.this.name = value;
					return true;
				default:
					return false;
				}
			}
		});
		// Each recognized child replaces its field, so if a child such as dk1 appears twice, the
		// later one is kept. The reading path sets only the slots whose child element is present,
		// so a missing child leaves that slot null.
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 1:
					ColorScheme3.this.dark1 = new ColorChoice2(reader);
					break;
				case 2:
					ColorScheme3.this.light1 = new ColorChoice2(reader);
					break;
				case 3:
					ColorScheme3.this.dark2 = new ColorChoice2(reader);
					break;
				case 4:
					ColorScheme3.this.light2 = new ColorChoice2(reader);
					break;
				case 5:
					ColorScheme3.this.accent1 = new ColorChoice2(reader);
					break;
				case 6:
					ColorScheme3.this.accent2 = new ColorChoice2(reader);
					break;
				case 7:
					ColorScheme3.this.accent3 = new ColorChoice2(reader);
					break;
				case 8:
					ColorScheme3.this.accent4 = new ColorChoice2(reader);
					break;
				case 9:
					ColorScheme3.this.accent5 = new ColorChoice2(reader);
					break;
				case 10:
					ColorScheme3.this.accent6 = new ColorChoice2(reader);
					break;
				case 11:
					ColorScheme3.this.hyperlink = new ColorChoice2(reader);
					break;
				case 12:
					ColorScheme3.this.followedHyperlink = new ColorChoice2(reader);
					break;
				case 13:
					ColorScheme3.this.extensionList = new ExtensionList4(reader);
					break;
				default:
					return false;
				}
				// Reached by every matched case; only an unrecognized child name returns false.
				return true;
			}
		});
	}

	/**
	 * Every color slot starts as an empty ColorChoice2 so that writeTo can dereference all twelve,
	 * while name and extensionList stay null.
	 */
	public ColorScheme3() {
		dark1 = new ColorChoice2();
		light1 = new ColorChoice2();
		dark2 = new ColorChoice2();
		light2 = new ColorChoice2();
		accent1 = new ColorChoice2();
		accent2 = new ColorChoice2();
		accent3 = new ColorChoice2();
		accent4 = new ColorChoice2();
		accent5 = new ColorChoice2();
		accent6 = new ColorChoice2();
		hyperlink = new ColorChoice2();
		followedHyperlink = new ColorChoice2();
	}

	@Override
	public void writeTo(String tagPrefix, XmlWriter writer, String tagName) {
		// The caller picks this element's own prefix and tag, but every child is written with the
		// fixed "a" prefix and the tag names from ELEMENT_NAMES.
		writer.writeStartElement(tagPrefix, tagName, null);
		writer.writeAttribute("name", name);
		dark1.writeElement("a", writer, "dk1");
		light1.writeElement("a", writer, "lt1");
		dark2.writeElement("a", writer, "dk2");
		light2.writeElement("a", writer, "lt2");
		accent1.writeElement("a", writer, "accent1");
		accent2.writeElement("a", writer, "accent2");
		accent3.writeElement("a", writer, "accent3");
		accent4.writeElement("a", writer, "accent4");
		accent5.writeElement("a", writer, "accent5");
		accent6.writeElement("a", writer, "accent6");
		hyperlink.writeElement("a", writer, "hlink");
		followedHyperlink.writeElement("a", writer, "folHlink");
		// The extension list is the only optional child; it is written last, after folHlink.
		if (extensionList != null) {
			extensionList.writeElement("a", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * The argument is cast to ExtensionList4, so any other ChildContainerElement subtype throws
	 * ClassCastException, and null clears the list.
	 */
	public final void setExtensionList(ChildContainerElement oc) {
		extensionList = (ExtensionList4) oc;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	public final ColorChoice2 getDark1() {
		return dark1;
	}

	public final ColorChoice2 getLight1() {
		return light1;
	}

	public final ColorChoice2 getDark2() {
		return dark2;
	}

	public final ColorChoice2 getLight2() {
		return light2;
	}

	public final ColorChoice2 getAccent1() {
		return accent1;
	}

	public final ColorChoice2 getAccent2() {
		return accent2;
	}

	public final ColorChoice2 getAccent3() {
		return accent3;
	}

	public final ColorChoice2 getAccent4() {
		return accent4;
	}

	public final ColorChoice2 getAccent5() {
		return accent5;
	}

	public final ColorChoice2 getAccent6() {
		return accent6;
	}

	public final ColorChoice2 getHyperlink() {
		return hyperlink;
	}

	public final ColorChoice2 getFollowedHyperlink() {
		return followedHyperlink;
	}

	/**
	 * The field is an ExtensionList4 but is exposed here as its ChildContainerElement supertype.
	 */
	public final ChildContainerElement getExtensionList() {
		return extensionList;
	}
}
