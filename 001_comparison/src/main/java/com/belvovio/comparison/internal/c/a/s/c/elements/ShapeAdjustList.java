/*
 * Gathers adj child elements into an ordered list of IndexedValue entries and writes them back as
 * dgm:adj children of one element. The list is created before parsing, because the child handler
 * appends to it. getAdjustments gives the entries as an array in the order they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.ooxml.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.ooxml.model.util.Operators;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.office.ooxml.system.runtime.core.XmlReader;

import java.util.Iterator;

/**
 * Represents the list of shape adjust values that are used in the corresponding drawing shape.
 */
public class ShapeAdjustList extends OdfElementBase {
	private ItemList<IndexedValue> adjustments;
	
	public final IndexedValue[] getAdjustments() {
		return adjustments.toArray(new IndexedValue[0]);
	}
	private static final NameIndex attributeNames = new NameIndex("adj");
	
	public ShapeAdjustList(XmlReader reader) {
		initList();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Any child other than adj returns false; it is left to parseChildren and nothing
				// is stored.
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0:
						{
							IndexedValue value = new IndexedValue(reader);
							adjustments.addItem(value);
							return true;
						}
					default:
						return false;
				}
			}
		});
	}
	
	public ShapeAdjustList() {
		initList();
	}
	
	private void initList() {
		adjustments = new ItemList<IndexedValue>();
	}
	
	/**
	 * Serializes this object to an XML element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.startElement(prefix, localName, null);
		// Entries are written in list order, so the output keeps the parsed order; the iterator is
		// disposed in the finally block if it implements Disposable.
		Iterator iterator = adjustments.getIterator();
		try {
			while (iterator.hasNext()) {
				((IndexedValue)iterator.next()).writeElement("dgm", writer, "adj");
			}
		} finally {
			if (Operators.isInstance(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}
		// With no adjustments, the element is still written, with no children.
		writer.endElement();
	}
}
