/*
 * Reads and writes a text-document body element made of an optional "style:display" attribute, up
 * to six single declaration blocks, an ordered run of mixed content elements and three optional
 * regions. One NameIndex covers the attribute (index 0), the declaration children (1-6), the
 * content kinds (7-22) and the regions (23-25), and the parse switch and the write switch both
 * rely on these positions. Content elements share one list of NamedObject pairs that hold an
 * element name and its parsed object, so writeElement can replay them in source order and choose
 * the cast from the name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.base.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class UrlRequest extends ElementBase {
	private boolean displayed;
	private TrackChanges trackedChanges;
	private VariableDeclList variableDecls;
	private SequenceDeclarations sequenceDecls;
	private UserFieldDeclsElement userFieldDecls;
	private DdeConnectionList ddeConnectionDecls;
	private XLinkElement autoMarkIndex;
	/**
	 * Mixed content in document order; each entry's id is the element name and its value is the
	 * object the constructor built for that name.
	 */
	private ItemList<NamedObject> items;
	private TextParagraphListProps regionLeft;
	private TextParagraphListProps regionCenter;
	private TextParagraphListProps regionRight;
	private static final NameIndex childNames = new NameIndex("style:display", "tracked-changes", "variable-decls",
			"sequence-decls", "user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "h",
			"p", "list", "table", "section", "table-of-content", "illustration-index", "table-index", "object-index",
			"user-index", "alphabetical-index", "bibliography", "index-title", "change", "change-start", "change-end",
			"region-left", "region-center", "region-right");

	public UrlRequest(final XmlReader r) {
		initDefaults();
		parseAttributes(r, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String n, final String v) {
				// Only index 0 is an attribute; every other name, including the child names,
				// returns false.
				switch (UrlRequest.childNames.indexOf(n)) {
				case 0:
					UrlRequest.this.displayed = XmlConvert.toBoolean(v);
					return true;
				}
				return false;
			}
		});
		parseChildren(r, new ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader child) {
				// Single-valued children (declarations and regions) overwrite any earlier
				// occurrence, while each repeated content element adds a new list entry.
				switch (UrlRequest.childNames.indexOf(r.getLocalName())) {
				case 1:
					UrlRequest.this.trackedChanges = new TrackChanges(r);
					break;
				case 2:
					UrlRequest.this.variableDecls = new VariableDeclList(r);
					break;
				case 3:
					UrlRequest.this.sequenceDecls = new SequenceDeclarations(r);
					break;
				case 4:
					UrlRequest.this.userFieldDecls = new UserFieldDeclsElement(r);
					break;
				case 5:
					UrlRequest.this.ddeConnectionDecls = new DdeConnectionList(r);
					break;
				case 6:
					UrlRequest.this.autoMarkIndex = new XLinkElement(r);
					break;
				case 7:
					// "h" items are parsed as ListItem, and the write switch casts each id back to
					// the class chosen here. Changing the class for a name, or adding a name,
					// therefore needs the matching change in writeElement and in childNames.
					UrlRequest.this.items.addItem(new NamedObject("h", new ListItem(r)));
					break;
				case 8:
					UrlRequest.this.items.addItem(new NamedObject("p", new TextParagraphElement(r)));
					break;
				case 9:
					UrlRequest.this.items.addItem(new NamedObject("list", new ListStyle(r)));
					break;
				case 10:
					UrlRequest.this.items.addItem(new NamedObject("table", new TableElement(r)));
					break;
				case 11:
					UrlRequest.this.items.addItem(new NamedObject("section", new SectionElement(r)));
					break;
				case 12:
					UrlRequest.this.items.addItem(
							new NamedObject("table-of-content", new TableOfContentsEntry(r)));
					break;
				case 13:
					UrlRequest.this.items.addItem(new NamedObject("illustration-index",
							new TableOfContentsIndex(r)));
					break;
				case 14:
					UrlRequest.this.items.addItem(new NamedObject("table-index", new TableIndex(r)));
					break;
				case 15:
					UrlRequest.this.items.addItem(new NamedObject("object-index", new TextIndexSection(r)));
					break;
				case 16:
					UrlRequest.this.items.addItem(new NamedObject("user-index", new TableOfContents(r)));
					break;
				case 17:
					UrlRequest.this.items.addItem(
							new NamedObject("alphabetical-index", new AlphabeticalIndexSourceElement(r)));
					break;
				case 18:
					UrlRequest.this.items.addItem(new NamedObject("bibliography", new SectionStyle(r)));
					break;
				case 19:
					UrlRequest.this.items.addItem(new NamedObject("index-title", new TextContentElement(r)));
					break;
				case 20:
					// The three change kinds share TrackedChange, so only the stored id tells them
					// apart and decides the element name written back.
					UrlRequest.this.items.addItem(new NamedObject("change", new TrackedChange(r)));
					break;
				case 21:
					UrlRequest.this.items.addItem(new NamedObject("change-start", new TrackedChange(r)));
					break;
				case 22:
					UrlRequest.this.items.addItem(new NamedObject("change-end", new TrackedChange(r)));
					break;
				case 23:
					UrlRequest.this.regionLeft = new TextParagraphListProps(r);
					break;
				case 24:
					UrlRequest.this.regionCenter = new TextParagraphListProps(r);
					break;
				case 25:
					UrlRequest.this.regionRight = new TextParagraphListProps(r);
					break;
				default:
					return false;
				}

				return true;
			}
		});
	}

	public UrlRequest() {
		initDefaults();
	}

	private void initDefaults() {
		// displayed defaults to true, and writeElement emits the attribute only when it is false,
		// so the value written is always "false".
		this.displayed = true;
		this.items = new ItemList<>();
	}

	@Override
	public void writeElement(final String pfx, final XmlWriter w, final String name) {
		w.writeStartElement(pfx, name, null);
		if (!this.displayed) {
			w.writeAttributeString("style:display", this.displayed ? "true" : "false");
		}
		// Declaration blocks are written in this fixed order under the "text" prefix and before
		// all content, whatever order they had in the source.
		if (this.trackedChanges != null) {
			this.trackedChanges.writeElement("text", w, "tracked-changes");
		}
		if (this.variableDecls != null) {
			this.variableDecls.writeElement("text", w, "variable-decls");
		}
		if (this.sequenceDecls != null) {
			this.sequenceDecls.writeElement("text", w, "sequence-decls");
		}
		if (this.userFieldDecls != null) {
			this.userFieldDecls.writeElement("text", w, "user-field-decls");
		}
		if (this.ddeConnectionDecls != null) {
			this.ddeConnectionDecls.writeElement("text", w, "dde-connection-decls");
		}
		if (this.autoMarkIndex != null) {
			this.autoMarkIndex.writeElement("text", w, "alphabetical-index-auto-mark-file");
		}
		Iterator iterator = this.items.getEnumerator();
		try {
			while (iterator.hasNext()) {
				NamedObject item = (NamedObject) iterator.next();
				// The id is looked up in childNames again to pick the cast. Only "table" uses the
				// "table" prefix and every other kind uses "text", and an id outside 7-22 falls to
				// default and writes nothing.
				switch (childNames.indexOf(item.getId())) {
				case 7:
					((ListItem) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 8:
					((TextParagraphElement) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 9:
					((ListStyle) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 10:
					((TableElement) item.getValue()).writeElement("table", w, item.getId());
					break;
				case 11:
					((SectionElement) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 12:
					((TableOfContentsEntry) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 13:
					((TableOfContentsIndex) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 14:
					((TableIndex) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 15:
					((TextIndexSection) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 16:
					((TableOfContents) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 17:
					((AlphabeticalIndexSourceElement) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 18:
					((SectionStyle) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 19:
					((TextContentElement) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 20:
					((TrackedChange) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 21:
					((TrackedChange) item.getValue()).writeElement("text", w, item.getId());
					break;
				case 22:
					((TrackedChange) item.getValue()).writeElement("text", w, item.getId());
					break;
				default:
					break;
				}
			}
		} finally {
			// Disposal sits in finally so the enumerator is released even if writing an item
			// throws.
			if (TypeChecks.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

		// Regions are written last, under the "style" prefix, and each one only when present.
		if (this.regionLeft != null) {
			this.regionLeft.writeElement("style", w, "region-left");
		}

		if (this.regionCenter != null) {
			this.regionCenter.writeElement("style", w, "region-center");
		}

		if (this.regionRight != null) {
			this.regionRight.writeElement("style", w, "region-right");
		}

		w.writeEndElement();
	}
}
