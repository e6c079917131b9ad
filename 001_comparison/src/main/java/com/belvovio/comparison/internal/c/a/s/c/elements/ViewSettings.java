/*
 * Holds five spreadsheet view attributes and the restoredLeft, restoredTop and extLst children.
 * Both constructors start from initDefaults; the reader constructor then overwrites fields from
 * attributes and builds children from matching child elements. writeContent writes an attribute
 * only when it differs from its default, then the children with the "p" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.documents.model.system.runtime.xml.XmlConvert;

/**
 * <p>
 * Spreadsheet view settings.
 * <p>
 * Child elements:
 * <ul>
 * <li>"restoredLeft"
 * <li>"restoredTop"
 * <li>"extLst" - Specifies the extension list.
 * </ul>
 */

public class ViewSettings extends OdfElementBase {

    private boolean showOutlineIcons;
    private boolean snapVertSplitter;
    private int vertBarState;
    private int horzBarState;
    private boolean preferSingleView;
    private TextScale restoredLeft;
    private TextScale restoredTop;
    private ParagraphContainer extLst;

	/**
	 * Both bar defaults are the code that WindowStateNames gives for "restored"; writeContent
	 * compares the fields against these constants to decide whether to write them.
	 */
	public static final int defaultVertBarState = WindowStateNames.parseWindowState("restored");

	public static final int defaultHorzBarState = WindowStateNames.parseWindowState("restored");

	/**
	 * Defaults are set first so that attributes absent from the input keep their default values.
	 */
	public ViewSettings(XmlReader reader) {
		initDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// attributeKeys serves both switches: indexes 0 to 4 are attributes, 5 to 7 child
				// elements, so reordering the names changes both.
				switch (attributeKeys.indexOf(name)) {
				case 0:
					showOutlineIcons = XmlConvert.toBoolean(value);
					return true;
				case 1:
					snapVertSplitter = XmlConvert.toBoolean(value);
					return true;
				case 2:
					vertBarState = WindowStateNames.parseWindowState(value);
					return true;
				case 3:
					horzBarState = WindowStateNames.parseWindowState(value);
					return true;
				case 4:
					preferSingleView = XmlConvert.toBoolean(value);
					return true;
				}
				return false;
			}
		});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader child) {
				// Dispatches on the outer reader's current local name; a child named like an
				// attribute, such as showOutlineIcons, hits index 0 and falls to default.
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 5:
					restoredLeft = new TextScale(reader);
					break;
				case 6:
					restoredTop = new TextScale(reader);
					break;
				case 7:
					extLst = new ParagraphContainer(reader);
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	/**
	 * Unlike the reader constructor, this one creates empty restoredLeft and restoredTop, so
	 * writeContent has both; extLst stays null.
	 */
	public ViewSettings() {
		initDefaults();
		restoredLeft = new TextScale();
		restoredTop = new TextScale();
	}

	/**
	 * writeContent compares each field with the value set here to decide whether to write it.
	 */
	private void initDefaults() {
		showOutlineIcons = true;
		snapVertSplitter = false;
		vertBarState = defaultVertBarState;
		horzBarState = defaultHorzBarState;
		preferSingleView = false;
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String localName)

	{
		writer.writeStartElement(prefix, localName, null);

		// showOutlineIcons defaults to true, so it is written only when false, and the ternary
		// then always gives "0".
		if (!showOutlineIcons)
			writer.writeAttribute("showOutlineIcons", showOutlineIcons ? "1" : "0");

		// Defaults to false, so when written the value is always "1"; preferSingleView below works
		// the same way.
		if (snapVertSplitter)
			writer.writeAttribute("snapVertSplitter", snapVertSplitter ? "1" : "0");

		// For example, a vertBarState equal to the code of "restored" writes nothing; any other
		// code is written by name through formatWindowState.
		if (vertBarState != defaultVertBarState)
			writer.writeAttribute("vertBarState", WindowStateNames.formatWindowState(vertBarState));

		if (horzBarState != defaultHorzBarState)
			writer.writeAttribute("horzBarState", WindowStateNames.formatWindowState(horzBarState));

		if (preferSingleView)
			writer.writeAttribute("preferSingleView", preferSingleView ? "1" : "0");

		// Both restored children are written unconditionally, unlike extLst, which is skipped when
		// null.
		restoredLeft.writeContent("p", writer, "restoredLeft");
		restoredTop.writeContent("p", writer, "restoredTop");

		if (extLst != null)
			extLst.writeContent("p", writer, "extLst");

		writer.writeEndElement();
	}

	public final boolean getShowOutlineIcons() {
		return showOutlineIcons;
	}

	public final void setShowOutlineIcons(boolean value) {
		showOutlineIcons = value;
	}

	public final boolean getSnapVertSplitter() {
		return snapVertSplitter;
	}

	public final void setSnapVertSplitter(boolean value) {
		snapVertSplitter = value;
	}

	public final int getVertBarState() {
		return vertBarState;
	}

	public final void setVertBarState(int value) {
		vertBarState = value;
	}

	public final int getHorzBarState() {
		return horzBarState;
	}

	public final void setHorzBarState(int value) {
		horzBarState = value;
	}

	public final boolean getPreferSingleView() {
		return preferSingleView;
	}

	public final void setPreferSingleView(boolean value) {
		preferSingleView = value;
	}

	public final TextScale getRestoredLeft() {
		return restoredLeft;
	}

	public final TextScale getRestoredTop() {
		return restoredTop;
	}

	/**
	 * Order fixes the switch cases: the first five names are attributes, the last three child
	 * elements.
	 */
	private static final NameIndex attributeKeys = new NameIndex("showOutlineIcons", "snapVertSplitter", "vertBarState", "horzBarState", "preferSingleView", "restoredLeft", "restoredTop", "extLst");
}
