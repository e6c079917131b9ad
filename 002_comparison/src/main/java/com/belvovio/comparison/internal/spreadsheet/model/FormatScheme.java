/*
 * Models a format scheme with an optional name attribute and four style lists for fills, lines,
 * effects and background fills. The reading constructor calls initLinks before readElement, so
 * lists missing from the input still exist as empty defaults. readContent replaces each list whose
 * child element appears. write then emits all four lists in a fixed order without null checks, so
 * it relies on each list having been created.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlWriter;

public class FormatScheme extends FormElementBase {

	/**
	 * An empty string means no name, and write leaves the attribute out in that case.
	 */
	private String name;

	private FillStyleList fillStyles;

	private LineStyleList lineStyles;

	private EffectStyleList effectStyles;

	private BackgroundFillStyleList backgroundFillStyles;

	/**
	 * One table serves both the child elements (0 to 3) and the name attribute (4), so the case
	 * numbers in readContent and readAttributes index into the same list.
	 */
	private static final NameIndex attributeNames = new NameIndex("fillStyleLst", "lnStyleLst", "effectStyleLst",
			"bgFillStyleLst", "name");

	@Override
	protected void readContent(XmlReader reader) {
		String startTagName = reader.getName();

		readAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean skip = false;
		// node type 1 is a start element, 15 an end element
		while ((skip && !reader.isEof()) || reader.read()) {
			skip = false;

			if (reader.getNodeType() == 1) {
				// Matches on the local name after any prefix; for example, "a:lnStyleLst" becomes
				// "lnStyleLst", which is index 1.
				switch (attributeNames.indexOf(reader.getName().substring(reader.getName().indexOf(':') + 1))) {
				case 0:
					fillStyles = new FillStyleList(reader);
					break;
				case 1:
					lineStyles = new LineStyleList(reader);
					break;
				case 2:
					effectStyles = new EffectStyleList(reader);
					break;
				case 3:
					backgroundFillStyles = new BackgroundFillStyleList(reader);
					break;
				default:
					reader.skip();
					skip = true;
					break;
				}
			} else if (reader.getNodeType() == 15) {
				if (StringUtil.areEqual(reader.getName(), startTagName)) {
					break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		for (; reader.moveToNextAttribute();) {
			// Namespace declarations are not data attributes and are passed over.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			// Any other attribute, including one named like a child list (indexes 0 to 3), falls
			// to default and is ignored.
			switch (attributeNames.indexOf(getAttributeName(reader))) {
			case 4:
				name = reader.getValue();
				break;
			default:
				break;
			}
		}

		// Returns the reader from the last attribute to the element node, so readContent's child
		// loop starts from the element.
		reader.moveToElement();
	}

	public FormatScheme(XmlReader reader) {
		// Must run before readElement: it creates empty defaults that readContent then overwrites
		// for each list present in the input.
		initLinks();
		readElement(reader);
	}

	public FormatScheme() {
		init();
	}

	@Override
	protected void resetDefaults() {
		name = "";
	}

	@Override
	protected void initChildren() {

	}

	@Override
	protected void initLinks() {
		fillStyles = new FillStyleList();
		lineStyles = new LineStyleList();
		effectStyles = new EffectStyleList();
		backgroundFillStyles = new BackgroundFillStyleList();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		if (!"".equals(this.name))
			writer.writeAttribute("name", this.name);

		// Each list is written on every call in this fixed order, whatever order the lists
		// appeared in when read.
		fillStyles.write("a", writer, "fillStyleLst");
		lineStyles.write("a", writer, "lnStyleLst");
		effectStyles.write("a", writer, "effectStyleLst");
		backgroundFillStyles.write("a", writer, "bgFillStyleLst");

		writer.writeEndElement();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FillStyleList getFillStyles() {
		return fillStyles;
	}

	public LineStyleList getLineStyles() {
		return lineStyles;
	}

	public EffectStyleList getEffectStyles() {
		return effectStyles;
	}

	public BackgroundFillStyleList getBackgroundFillStyles() {
		return backgroundFillStyles;
	}

	public static abstract class Base extends ElementBase {
	}

	public static abstract class Factory extends ElementBase {
		public abstract FormatScheme create();
	}
}
