/*
 * Reads and writes a container element that holds a list of VariableDeclaration children and no
 * attributes. readContent builds one VariableDeclaration for each matching child, handing it the
 * reader, and appends it to the list. Other child elements are skipped. The list is created in
 * resetDefaults, which must run before reading appends to it. write emits every collected
 * declaration in reading order inside the container's start and end tags.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.generic.collections.ItemList;
import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.ElementBase;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

import java.util.Iterator;

public class VariableDeclarations extends FormElementBase {
	/**
	 * Ordered list of declarations; duplicates are all kept because each child is appended.
	 */
	private ItemList<VariableDeclaration> declarations;
	private VariableDeclaration.VariableDeclarationFactory declarationFactory;
	private VariableDeclaration.VariableDeclarationHandler declarationHandler;
	/**
	 * Single child name, compared with the reader's full element name.
	 */
	private static final NameIndex NAMES = new NameIndex("variable-decl");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		// The tag name is kept so the loop ends at this container's own end node.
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
				switch (NAMES.indexOf(xmlReader.getName())) {
					case 0:
						// Each declaration reads its own subtree from the reader before this loop
						// continues.
						VariableDeclaration variableDeclaration = new VariableDeclaration(xmlReader);
						this.declarations.addItem(variableDeclaration);
						break;
					default:
						{
							// Non-matching children are skipped with their content.
							xmlReader.skip();
							skipped = true;
						}
				}
			}
		}
		while (true);
	}
	
	/**
	 * Reads nothing and leaves the reader where it stands, so attributes on the container are not
	 * kept.
	 */
	private void parseAttributes(XmlReader xmlReader) {
	}
	
	public VariableDeclarations(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public VariableDeclarations() {
		init();
	}
	
	@Override
	protected void resetDefaults() {
		// A fresh list here means a reset drops any declarations gathered before.
		this.declarations = new ItemList<>();
	}
	
	@Override
	protected void initChildren() {
		this.declarationFactory = new VariableDeclaration.VariableDeclarationFactory() {
		};
		this.declarationHandler = new VariableDeclaration.VariableDeclarationHandler() {
		};
	}
	
	@Override
	protected void initLinks() {
	}
	
	@Override
	public void write(String prefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(prefix, elementName, null);
		// Each declaration is written under the text prefix as variable-decl, in list order.
		Iterator iterator = this.declarations.iterator();
		while (iterator.hasNext()) {
			((VariableDeclaration) iterator.next()).write("text", xmlWriter, "variable-decl");
		}
		xmlWriter.writeEndElement();
	}
	
	/**
	 * Empty abstract type with no members of its own.
	 */
	public static abstract class VariableDeclarationsHandler extends ElementBase {
	}
	
	public static abstract class VariableDeclarationsFactory extends ElementBase {
	}
}
