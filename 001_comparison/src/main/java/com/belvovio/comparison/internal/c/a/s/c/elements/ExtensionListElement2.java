/*
 * Keeps an ordered list of extension entries. The reading constructor appends one ExtensionRef for
 * each "ext" child in document order, and writeElement emits them in that same order under the
 * "cx" prefix inside the element name the caller passes.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ExtensionListElement2 extends ElementBase {
	private ItemList<ExtensionRef> exts;
	private static final NameIndex childNames = new NameIndex("ext");

	public ExtensionListElement2(final XmlReader r) {
		initDefaults();
		parseChildren(r, new ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader child) {
				// Only "ext" children are collected; any other child returns false and is left to
				// parseChildren.
				switch (ExtensionListElement2.childNames.indexOf(r.getLocalName())) {
				case 0:
					ExtensionListElement2.this.exts.addItem(new ExtensionRef(r));
					return true;
				default:
					return false;
				}
			}
		});
	}

	public ExtensionListElement2() {
		initDefaults();
	}

	private void initDefaults() {
		// Both constructors create the list, so writeElement never meets null; an empty list
		// writes an element with no children.
		this.exts = new ItemList<>();
	}

	@Override
	public void writeElement(final String pfx, final XmlWriter w, final String name) {
		w.writeStartElement(pfx, name, null);
		Iterator iterator = this.exts.getEnumerator();

		try {
			while (iterator.hasNext()) {
				ExtensionRef ext = (ExtensionRef) iterator.next();
				ext.writeElement("cx", w, "ext");
			}
		} finally {
			// Disposal sits in finally so the enumerator is released even if writing an entry
			// throws.
			if (TypeChecks.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

		w.writeEndElement();
	}
}
