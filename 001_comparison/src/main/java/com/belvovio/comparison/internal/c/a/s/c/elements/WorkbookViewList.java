/*
 * Reads workbookView child elements into an ordered list of WorkbookView2 objects and writes them
 * back, each as ssml:workbookView, inside one enclosing element. The no-argument constructor gives
 * an empty list, which writes an element with no children. The reading constructor creates the
 * list before parseChildren runs, because the handler appends to it.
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
 * Represents a list of references to workbook view collection part of a workbook.
 */
public class WorkbookViewList extends OdfElementBase {
	private ItemList<WorkbookView2> workbookViews;
	
	private static final NameIndex attributeName = new NameIndex("workbookView");
	
	public WorkbookViewList(XmlReader reader) {
		initList();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Children whose name is not workbookView return false and are not stored.
				switch (attributeName.indexOf(reader.getLocalName())) {
					case 0:
						{
							WorkbookView2 value = new WorkbookView2(reader);
							workbookViews.addItem(value);
							return true;
						}
					default:
						return false;
				}
			}
		});
	}
	
	public WorkbookViewList() {
		initList();
	}
	
	private void initList() {
		workbookViews = new ItemList<WorkbookView2>();
	}
	
	/**
	 * Serializes this object to an XML element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.startElement(prefix, localName, null);
		Iterator iterator = workbookViews.getIterator();
		try {
			// Views are written in the order they were read; the finally block disposes the
			// iterator when it implements Disposable, even if a write throws.
			while (iterator.hasNext()) {
				((WorkbookView2)iterator.next()).writeElement("ssml", writer, "workbookView");
			}
		} finally {
			if (Operators.isInstance(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}
		writer.endElement();
	}
}
