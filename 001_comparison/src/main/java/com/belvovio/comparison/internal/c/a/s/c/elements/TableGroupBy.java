/*
 * Models a grouping rule: a field number attribute plus an ordered list of subtotal-field
 * children, parsed into FieldFormula objects. The constructor fills the list through
 * readChildElements after init has created it. write emits the number, then each subtotal field in
 * stored order, all under the "table" prefix. Children with other names return false and are not
 * kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class TableGroupBy extends OdfElementBase {
	private long groupByFieldNumber;
	private ItemList<FieldFormula> subtotalFields;
	private static final NameIndex NAMES = new NameIndex("table:group-by-field-number", "subtotal-field");

	public TableGroupBy(XmlReader reader) {
		init();
		readAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String element, String value) {
				switch (TableGroupBy.NAMES.indexOf(element)) {
				case 0:
					// Left at 0 when the attribute is absent, and write still emits it, so a
					// missing attribute comes back as 0.
					TableGroupBy.this.groupByFieldNumber = OdfElementBase.parseLong(value);
					return true;
				}
				return false;
			}
		});
		readChildElements(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader element) {
				switch (TableGroupBy.NAMES.indexOf(reader.getLocalName())) {
				case 1: {
					FieldFormula field = new FieldFormula(reader);
					// Each occurrence is appended, so repeated subtotal-field children are all
					// kept.
					TableGroupBy.this.subtotalFields.addItem(field);
					return true;
				}
				}
				return false;
			}
		});
	}

	public TableGroupBy() {
		init();
	}

	private void init() {
		this.subtotalFields = new ItemList<FieldFormula>();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("table:group-by-field-number", Convert.longToString(this.groupByFieldNumber));
		// The iterator is disposed in finally when it is Disposable, even if a field's write
		// throws.
		Iterator iterator = this.subtotalFields.getIterator();
		try {
			while(iterator.hasNext()) {
				((FieldFormula) iterator.next()).write("table", writer, "subtotal-field");
			}
		} finally {
			if (TypeChecks.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

}
