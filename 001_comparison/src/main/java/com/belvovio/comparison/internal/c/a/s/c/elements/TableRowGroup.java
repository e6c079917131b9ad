/*
 * Models a table row group: a display flag and an ordered list of row-related children, which can
 * include nested row groups. One NameIndex covers both the attribute (index 0, table:display) and
 * the child element names (1-5). writeTo looks up the stored NamedObject ids again to choose the
 * cast, writer method and prefix. Children are written in list order; soft-page-break uses the
 * text prefix and the rest use table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shaded.lib.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.expr.parsers.BooleanParser;
import com.belvovio.comparison.internal.shaded.lib.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class TableRowGroup extends OdfElementBase {
	/**
	 * Defaults to true, and only a parsed attribute can make it false.
	 */
	private boolean display;
	private ItemList<NamedObject> children;

	public TableRowGroup(final XmlReader reader) {
		initDefaults();
		// attributes
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String name, final String value) {
				// Only index 0 is accepted here. Element names in the same index fall to default
				// and are reported as not handled.
				switch (TableRowGroup.childNames.indexOf(name)) {
					case 0: {
						// BooleanParser decides which spellings are accepted, and its result
						// overwrites the true default.
						TableRowGroup.this.display = BooleanParser.parseBoolean(value);
						return true;
					}
					default: {
						return false;
					}
				}
			}
		});
		// children
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader element) {
				// Matching is by local name. The prefixed attribute entry at 0 cannot match, so
				// cases 1-5 cover every accepted child.
				switch (TableRowGroup.childNames.indexOf(reader.getLocalName())) {
					case 1: {
						// Nested groups are parsed by this same constructor and keep their own
						// children.
						final TableRowGroup group = new TableRowGroup(reader);
						TableRowGroup.this.children.addItem(new NamedObject("table-row-group", group));
						break;
					}
					case 2: {
						final PageBreakContainer rows = new PageBreakContainer(reader);
						TableRowGroup.this.children.addItem(new NamedObject("table-rows", rows));
						break;
					}
					case 3: {
						final TableRow tableRow = new TableRow(reader);
						TableRowGroup.this.children.addItem(new NamedObject("table-row", tableRow));
						break;
					}
					case 4: {
						final TableRowBreakElement headerRows = new TableRowBreakElement(reader);
						TableRowGroup.this.children.addItem(new NamedObject("table-header-rows", headerRows));
						break;
					}
					case 5: {
						final PlainElement7 pageBreak = new PlainElement7(reader);
						TableRowGroup.this.children.addItem(new NamedObject("soft-page-break", pageBreak));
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

	public TableRowGroup() {
		initDefaults();
	}

	/**
	 * Besides the flag, this also creates the children list, so both constructors leave it
	 * non-null.
	 */
	private void initDefaults() {
		this.display = true;
		this.children = new ItemList<NamedObject>();
	}

	@Override
	public void writeTo(final String prefix, final XmlWriter writer, final String name) {
		writer.startElement(prefix, name, null);
		// The attribute appears only when display is false, so it is always written as "false". A
		// true value is left implicit, matching the default.
		if (!this.display) writer.attribute("table:display", this.display ? "true" : "false");
		Iterator iterator = this.children.createIterator();
		try {
			while (iterator.hasNext()) {
				NamedObject child = (NamedObject) iterator.next();
				// An id outside 1-5 matches no case and is skipped without output.
				switch (TableRowGroup.childNames.indexOf(child.getId())) {
					case 1: {
						((TableRowGroup) child.getValue()).writeTo("table", writer, child.getId());
						break;
					}
					// table-rows and table-row are written through writeElement; the other kinds
					// use writeTo.
					case 2: {
						((PageBreakContainer) child.getValue()).writeElement("table", writer, child.getId());
						break;
					}
					case 3: {
						((TableRow) child.getValue()).writeElement("table", writer, child.getId());
						break;
					}
					case 4: {
						((TableRowBreakElement) child.getValue()).writeTo("table", writer, child.getId());
						break;
					}
					case 5: {
						((PlainElement7) child.getValue()).writeTo("text", writer, child.getId());
						break;
					}
				}
			}
		} finally {
			// release the iterator if it holds resources
			if (TypeChecks.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.endElement();
	}

	/**
	 * Returns the live list, so items the caller adds are written by writeTo in their order.
	 */
	public final ItemList<NamedObject> getChildren() {
		return this.children;
	}

	// Constants
	private static final NameIndex childNames;

	static {
		// The order sets the case numbers: "table:display" must stay at 0 and the element names at
		// 1-5.
		childNames = new NameIndex("table:display", "table-row-group", "table-rows", "table-row", "table-header-rows", "soft-page-break");
	}
}
