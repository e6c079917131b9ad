/*
 * Keeps an ordered, mixed list of cut-off entries, each a ChildElement pairing an element name
 * with a value object. Insertion cut-offs carry a TableReference and movement cut-offs a
 * RangePosition. readContent builds entries from child elements, lookupCutOff builds empty ones on
 * request, and write uses the stored name to decide which type to cast to. One NameIndex drives
 * all three switches, so its order must match the case numbers in each.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlWriter;

import java.util.Iterator;

public class TableCutOffs extends FormElementBase {
	private ItemList<ChildElement> cutOffs;
	private ChildElement.ActionFactory cutOffFactory;

	private void readAttributes(XmlReader xmlReader) {
	}

	@Override
	protected void readContent(XmlReader xmlReader) {
		String localName = xmlReader.getLocalName();
		int state = 0;
		readAttributes(xmlReader);
		if (xmlReader.isEmptyElement()) {
			return;
		}
		while ((state != 0 && !xmlReader.isEof() || xmlReader.read())
				&& (xmlReader.getNodeType() != 15 || !StringUtil.areEqual(xmlReader.getLocalName(), localName))) {
			state = 0;
			if (xmlReader.getNodeType() == 1) {
				switch (TableCutOffs.attributeKeys.indexOf(xmlReader.getLocalName())) {
				case 0:
					// write later switches on the name stored with the entry, so the name must be
					// one of the attributeKeys names.
					ChildElement item = ChildElement.create("insertion-cut-off", new TableReference(xmlReader));
					cutOffs.addItem(item);
					break;

				case 1:
					// Entries of both kinds share one list, which keeps their mixed document
					// order.
					ChildElement item2 = ChildElement.create("movement-cut-off", new RangePosition(xmlReader));
					cutOffs.addItem(item2);
					break;

				default:
					xmlReader.skip();
					state = 1;
					break;
				}
			}
		}
	}

	private static final NameIndex attributeKeys;

	static {
		attributeKeys = new NameIndex("insertion-cut-off", "movement-cut-off");
	}

	public TableCutOffs(XmlReader xmlReader) {
		readElement(xmlReader);
	}

	public TableCutOffs() {
		init();
	}

	@Override
	protected void resetDefaults() {
		cutOffs = new ItemList<>();
	}

	@Override
	protected void initChildren() {
		cutOffFactory = new ChildElement.ActionFactory() {
			@Override
			public ChildElement lookupCutOff(String name) {
				// Delegates to the outer lookupCutOff, so a cut-off requested through the factory
				// is also appended to this element's list.
				return TableCutOffs.this.lookupCutOff(name);
			}
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String ns, XmlWriter xmlWriter, String localName) {
		xmlWriter.writeStartElement(ns, localName, null);
		Iterator iterator = cutOffs.iterator();
		while (iterator.hasNext()) {
			ChildElement cutOff = (ChildElement) iterator.next();
			// Index 0 casts the value to TableReference and index 1 casts it to RangePosition. An
			// entry whose name matches neither produces no output.
			switch (attributeKeys.indexOf(cutOff.getName())) {
			case 0:
				((TableReference) cutOff.getValue()).write("table", xmlWriter, cutOff.getName());
				break;

			case 1:
				((RangePosition) cutOff.getValue()).write("table", xmlWriter, cutOff.getName());
				break;
			}
		}
		xmlWriter.writeEndElement();
	}

	private ChildElement lookupCutOff(String localName) {
		ChildElement result;
		// For example, "movement-cut-off" gives index 1, so an empty RangePosition is wrapped,
		// appended to the end of cutOffs and returned. An unknown name throws
		// InvalidElementException with "Wrong element: " followed by the name, and nothing is
		// appended.
		switch (attributeKeys.indexOf(localName)) {
		case 0:
			result = ChildElement.create("insertion-cut-off", new TableReference());
			break;

		case 1:
			result = ChildElement.create("movement-cut-off", new RangePosition());
			break;

		default:
			throw new InvalidElementException(StringUtil.concat("Wrong element: ", localName));
		}
		cutOffs.addItem(result);
		return result;
	}

	public static abstract class CutOffBase extends ElementBase {
	}

	public static abstract class CutOffFactory extends ElementBase {
	}
}
