/*
 * Reads an ordered mix of cell-content-deletion and change-deletion child elements and writes them
 * back in that order. The constructor dispatches each child on its local name, builds a
 * ChangeTrackTable or TableIdElement for it, and stores it wrapped in a NamedObject whose id is
 * that local name. writeElement walks the list and uses the id to cast each value back and write
 * it under the "table" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class DeletionList extends OdfElementBase {
	/**
	 * Keeps both child kinds in one list so that their relative document order survives a round
	 * trip.
	 */
	private com.belvovio.comparison.internal.vendor.lib.office.collections.generic.ItemList<NamedObject> items;
	/**
	 * Local names of child elements, not attributes; index 0 is cell-content-deletion and index 1
	 * is change-deletion, matching both switch statements.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cell-content-deletion", "change-deletion");

	public DeletionList(XmlReader reader) {
		resetFields();
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader elementReader) {
				// Any other local name returns false, leaving that child unhandled here.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.ChangeTrackTable cellContentDeletion = new com.belvovio.comparison.internal.c.a.s.c.elements.ChangeTrackTable(reader);
					com.belvovio.comparison.internal.c.a.s.c.elements.DeletionList.this.items.addItem(new NamedObject("cell-content-deletion", cellContentDeletion));
					break;
				case 1:
					com.belvovio.comparison.internal.c.a.s.c.elements.TableIdElement idElement = new com.belvovio.comparison.internal.c.a.s.c.elements.TableIdElement(reader);
					com.belvovio.comparison.internal.c.a.s.c.elements.DeletionList.this.items.addItem(new NamedObject("change-deletion", idElement));
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public DeletionList() {
		resetFields();
	}

	private void resetFields() {
		// Always starts with an empty list, so a parsed instance holds only the children that were
		// read.
		this.items = new com.belvovio.comparison.internal.vendor.lib.office.collections.generic.ItemList<>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		java.util.Iterator iterator = this.items.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject namedObject = (NamedObject) iterator.next();
				// The stored id selects the cast; an item whose id matches neither name is passed
				// over without being written.
				switch (ATTRIBUTE_NAMES.indexOf(namedObject.getId())) {
				case 0:
					((com.belvovio.comparison.internal.c.a.s.c.elements.ChangeTrackTable) namedObject
							.getValue()).writeElement("table", writer, namedObject.getId());
					break;
				case 1:
					((com.belvovio.comparison.internal.c.a.s.c.elements.TableIdElement) namedObject.getValue()).writeElement("table", writer,
							namedObject.getId());
					break;
				}
			}
		} finally {
			// The iterator is disposed only when it implements Disposable, and the finally block
			// ensures this happens even if a child's write throws.
			if (TypeChecks.isInstanceOf(iterator, com.belvovio.comparison.internal.system.array.Disposable.class))
				((com.belvovio.comparison.internal.system.array.Disposable) iterator).dispose();
		}
		writer.writeEndElement();
	}
}
