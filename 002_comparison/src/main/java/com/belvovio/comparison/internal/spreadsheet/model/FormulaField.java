/*
 * Reads and writes one XML element whose formula, display kind and data style name come from
 * attributes and whose character content is kept as text. The reader constructor hands off to the
 * inherited readElement, and the empty constructor hands off to init. readContent takes the
 * attributes first through parseAttributes, then walks child nodes until the element's own end
 * tag. write emits each attribute only when it differs from its unset state, then the gathered
 * text.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

public class FormulaField extends FormElementBase {
	private String formula;
	private int display;
	private String dataStyleName;
	private String text;
	private static final NameIndex NAMES = new NameIndex("text:formula", "text:display", "style:data-style-name");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		// The element's own name is kept so the loop can recognise its closing tag.
		String name = xmlReader.getName();
		parseAttributes(xmlReader);
		// A self-closing element has no content, so reading stops once the attributes are taken.
		if (xmlReader.isEmptyElement()) {
			return;
		}
		boolean skipped = false;
		do {
			// after a skip the reader already stands on the next node
			if ((!skipped || xmlReader.isEof()) && !xmlReader.read()) {
				break;
			}
			// node type 15: end element, 1: element
			if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), name)) {
				return;
			}
			skipped = false;
			if (xmlReader.getNodeType() == 1) {
				// NAMES holds only attribute names, so every child element falls to default and is
				// skipped along with its content.
				switch (NAMES.indexOf(xmlReader.getName())) {
					default:
						{
							xmlReader.skip();
							skipped = true;
							continue;
						}
				}
			}
			// node type 3: text, 13/14: whitespace
			if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
				// Text and whitespace nodes are appended in document order, so content split
				// across several nodes joins into one string.
				this.text = StringUtil.concat(this.text, xmlReader.getValue());
			}
		}
		while (true);
	}
	
	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			// Namespace declarations carry the xmlns prefix and are not data attributes.
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			switch (NAMES.indexOf(getAttributeName(xmlReader))) {
				case 0:
					formula = xmlReader.getValue();
					break;
				case 1:
					display = DisplayKind.parse(xmlReader.getValue());
					break;
				case 2:
					dataStyleName = xmlReader.getValue();
					break;
			}
		}
		// Returns the reader from the last attribute to the element node, so readContent's
		// emptiness check and reads start from the element.
		xmlReader.moveToElement();
	}
	
	public FormulaField(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public FormulaField() {
		init();
	}
	
	@Override
	protected void resetDefaults() {
		// 0 is the unset display value; write leaves the attribute out while it holds 0.
		display = 0;
	}
	
	@Override
	protected void initChildren() {
	}
	
	@Override
	protected void initLinks() {
	}
	
	@Override
	public void write(String prefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(prefix, elementName, null);
		if (formula != null) {
			xmlWriter.writeAttributeString("text:formula", formula);
		}
		if (display != 0) {
			xmlWriter.writeAttributeString("text:display", DisplayKind.format(display));
		}
		if (dataStyleName != null) {
			xmlWriter.writeAttributeString("style:data-style-name", dataStyleName);
		}
		if (text != null) {
			xmlWriter.writeString(text);
		}
		xmlWriter.writeEndElement();
	}
}
