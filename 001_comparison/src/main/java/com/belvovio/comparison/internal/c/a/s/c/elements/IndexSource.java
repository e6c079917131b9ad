/*
 * Reads and writes an index source made of an optional title template and an ordered list of
 * bibliography entry templates, matched by local name. Both constructors create the entry list, so
 * writeTo can iterate it without a null check.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shaded.lib.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shaded.lib.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class IndexSource extends OdfElementBase {
	private TextStyleProps indexTitleTemplate;
	private ItemList<BibliographyEntryTemplate> entries;

	public IndexSource(final XmlReader reader) {
		initChildren();
		// children
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader element) {
				switch (IndexSource.childNames.indexOf(reader.getLocalName())) {
					case 0: {
						// A repeated title template replaces the earlier one instead of being
						// kept.
						IndexSource.this.indexTitleTemplate = new TextStyleProps(reader);
						break;
					}
					case 1: {
						final BibliographyEntryTemplate entry = new BibliographyEntryTemplate(reader);
						IndexSource.this.entries.addItem(entry);
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});
	}

	public IndexSource() {
		initChildren();
	}

	private void initChildren() {
		this.entries = new ItemList<BibliographyEntryTemplate>();
	}

	@Override
	public void writeTo(final String prefix, final XmlWriter writer, final String name) {
		writer.startElement(prefix, name, null);
		// The title template is written before the entries, whatever order they had in the input.
		if (this.indexTitleTemplate != null) this.indexTitleTemplate.writeTo("text", writer, "index-title-template");
		// The finally block disposes of the iterator only when it implements Disposable, and it
		// does so even if writing an entry throws.
		Iterator iterator = this.entries.createIterator();
		try {
			while (iterator.hasNext()) {
				((BibliographyEntryTemplate) iterator.next()).writeTo("text", writer, "bibliography-entry-template");
			}
		} finally {
			// release the iterator if it holds resources
			if (TypeChecks.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.endElement();
	}

	// Constants
	private static final NameIndex childNames;

	static {
		// Positions 0 and 1 here are the case labels in the constructor's switch.
		childNames = new NameIndex("index-title-template", "bibliography-entry-template");
	}
}
