/*
 * Collects customSheetView child elements into a list of SheetView2 objects in document order and
 * writes them back under one enclosing element. The reading constructor creates the empty list
 * first, since the child handler adds to it. writeElement walks the list and writes each view as
 * ssml:customSheetView, so an empty list yields an element with no children.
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
 * Represents a list of references to custom sheet views collection part of a workbook.
 */
public class CustomSheetViewList extends OdfElementBase {
	private ItemList<SheetView2> customSheetViews;
	
	private static final NameIndex attributeName = new NameIndex("customSheetView");
	
	public CustomSheetViewList(XmlReader reader) {
		initList();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Only customSheetView children are taken; any other name returns false, is left
				// to parseChildren and is not stored.
				switch (attributeName.indexOf(reader.getLocalName())) {
					case 0:
						{
							SheetView2 value = new SheetView2(reader);
							customSheetViews.addItem(value);
							return true;
						}
					default:
						return false;
				}
			}
		});
	}
	
	public CustomSheetViewList() {
		initList();
	}
	
	private void initList() {
		customSheetViews = new ItemList<SheetView2>();
	}
	
	/**
	 * Serializes this object to an XML element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.startElement(prefix, localName, null);
		Iterator iterator = customSheetViews.getIterator();
		try {
			while (iterator.hasNext()) {
				((SheetView2)iterator.next()).write("ssml", writer, "customSheetView");
			}
		} finally {
			// The iterator is disposed in the finally block when it implements Disposable, even if
			// writing a view throws.
			if (Operators.isInstance(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}
		writer.endElement();
	}
}
