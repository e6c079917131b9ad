/*
 * Reads and writes a variable declaration element holding two attributes, a name and a value type,
 * with no content kept. readContent takes the attributes through parseAttributes and then skips
 * every child node up to the element's own end tag. write puts out both attributes every time. The
 * two nested abstract classes have no members; VariableDeclarations makes anonymous subclasses of
 * both.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.ElementBase;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

public class VariableDeclaration extends FormElementBase {
	/**
	 * Set from text:name; readContent's local of the same name shadows it and holds the tag name
	 * instead.
	 */
	private String name;
	private String valueType;
	private static final NameIndex NAMES = new NameIndex("text:name", "office:value-type");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		// This local, not the field, is what end tags are compared against.
		String name = xmlReader.getName();
		parseAttributes(xmlReader);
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
				// Only attribute names are in NAMES, so each child element is skipped.
				switch (NAMES.indexOf(xmlReader.getName())) {
					default:
						{
							xmlReader.skip();
							skipped = true;
						}
				}
			}
		}
		while (true);
	}
	
	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			switch (NAMES.indexOf(getAttributeName(xmlReader))) {
				case 0:
					// this. marks the field; readContent's shadowing local plays no part here.
					this.name = xmlReader.getValue();
					break;
				case 1:
					this.valueType = xmlReader.getValue();
					break;
			}
		}
		xmlReader.moveToElement();
	}
	
	public VariableDeclaration(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public VariableDeclaration() {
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
	public void write(String prefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(prefix, elementName, null);
		// Both attributes are written with no null check, whether or not they were read.
		xmlWriter.writeAttributeString("text:name", this.name);
		xmlWriter.writeAttributeString("office:value-type", this.valueType);
		xmlWriter.writeEndElement();
	}
	
	/**
	 * Empty; VariableDeclarations makes an anonymous subclass of it in initChildren.
	 */
	public static abstract class VariableDeclarationHandler extends ElementBase {
	}
	
	public static abstract class VariableDeclarationFactory extends ElementBase {
	}
}
