/*
 * Holds a single r:id attribute that is read from an element or written to one. On read,
 * attributes are taken first, xmlns declarations are passed over, and every child element is
 * skipped until the matching closing node. write emits only the start tag, the r:id attribute and
 * the end tag. The value can also be replaced through setRelId.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.libs.office.slides.runtime.util.NameIndex;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.ElementBase;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.StringUtil;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.libs.office.slides.runtime.system.xml.XmlWriter;

public class CustomData extends FormElementBase {
	/**
	 * Relationship id taken from r:id. It stays null until it is read or set, because
	 * resetDefaults assigns no default.
	 */
	private String relId;
	private static final NameIndex relIdNames = new NameIndex("r:id");

	@Override
	protected void readContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}

		boolean expectChildElement = false;
		while ((expectChildElement && !reader.isEndOfScope()) || reader.hasContent()) {
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), startName)) {
				break;
			}

			expectChildElement = false;
			if (reader.getNodeType() == 1) {
				// The table holds only r:id and this switch has no case, so every child element
				// falls to the skip branch.
				switch (relIdNames.getIndex(reader.getName())) {
					default:
						reader.skipElement();
						expectChildElement = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			// Namespace declarations named xmlns are skipped before the name lookup, so they never
			// reach the switch.
			if ("xmlns".equals(reader.getAttributeLocalName())) {
				continue;
			}

			// Only index 0, r:id, is stored, and any other attribute is ignored. If r:id appears
			// twice, the last value wins.
			switch (relIdNames.getIndex(getAttributeName(reader))) {
				case 0: // r:id
					relId = reader.getAttributeValue();
					break;
			}
		}

		reader.finishAttributes();
	}

	public CustomData(XmlReader reader) {
		readElement(reader);
	}

	public CustomData() {
		init();
	}

	@Override
	protected void resetDefaults() {
	}

	@Override
	protected void initChildren() {
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String uri, XmlWriter writer, String elementName) {
		writer.writeStartElement(uri, elementName, null);

		// The attribute is written with whatever relId holds. No required check is made here,
		// unlike the name check in CustomShow2.write.
		writer.writeAttribute("r:id", relId);

		writer.writeEndElement();
	}

	public String getRelId() {
		return relId;
	}

	public void setRelId(String value) {
		relId = value;
	}

	public static abstract class CustomDataFactory extends ElementBase {
		public abstract CustomData createCustomData();
	}

	public static abstract class CustomDataHandler extends ElementBase {
	}
}
