/*
 * Holds an ordered list of DDE link entries. readContent turns each dde-link child into a
 * DdeSourceElement and appends it, and write emits the entries back in list order. The element has
 * no attributes of its own, so readAttributes does nothing. The list is created in resetDefaults
 * and must exist before readContent appends to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.runtime.lang.xml.XmlWriter;

import java.util.Iterator;

public class DdeLinks extends FormElementBase {
	private ItemList<DdeSourceElement> items;
	private DdeSourceElement.DdeSourceFactory itemFactory;
	private DdeSourceElement.DdeSourceBase itemBase;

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
				switch (DdeLinks.attributeKeys.indexOf(xmlReader.getLocalName())) {
				case 0:
					// Each dde-link child becomes its own entry, so repeated links are all kept in
					// document order.
					DdeSourceElement item = new DdeSourceElement(xmlReader);
					items.addItem(item);
					break;

				default:
					// Children with any other name are skipped and do not appear in the model.
					xmlReader.skip();
					state = 1;
					break;
				}
			}
		}
	}

	private static final NameIndex attributeKeys;

	static {
		attributeKeys = new NameIndex("dde-link");
	}

	public DdeLinks(XmlReader xmlReader) {
		readElement(xmlReader);
	}

	public DdeLinks() {
		init();
	}

	@Override
	protected void resetDefaults() {
		items = new ItemList<DdeSourceElement>();
	}

	@Override
	protected void initChildren() {
		itemFactory = new DdeSourceElement.DdeSourceFactory() {
		};
		itemBase = new DdeSourceElement.DdeSourceBase() {
		};
	}

	@Override
	protected void initLinks() {
	}

	@Override
	public void write(String ns, XmlWriter xmlWriter, String localName) {
		xmlWriter.writeStartElement(ns, localName, null);
		Iterator iterator = items.iterator();
		// An empty list yields only the start and end tags. Each entry is written with the table
		// prefix and the name dde-link, since only the local name is checked when reading.
		while (iterator.hasNext()) {
			((DdeSourceElement) iterator.next()).write("table", xmlWriter, "dde-link");
		}
		xmlWriter.writeEndElement();
	}

	public static abstract class DdeLinksBase extends ElementBase {
	}

	public static abstract class DdeLinksFactory extends ElementBase {
	}
}
