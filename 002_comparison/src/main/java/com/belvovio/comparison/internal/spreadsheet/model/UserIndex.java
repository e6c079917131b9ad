/*
 * Reads and writes a user index element: scope, a relative tab stop flag, an index name and six
 * boolean source flags as attributes, plus a title template, any number of entry templates and any
 * number of source style sets as child elements. readContent takes the attributes through
 * parseAttributes, then for each matching child hands the reader to the child's constructor,
 * appending repeated children to ordered lists. resetDefaults sets the defaults and creates the
 * two lists, so it must have run before readContent appends. write emits attributes that differ
 * from their defaults, then the title, entry templates and source styles, in that fixed order
 * whatever the input order was.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.generic.collections.ItemList;
import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

import java.util.Iterator;

public class UserIndex extends FormElementBase {
	/**
	 * Scope code from FieldScope.parse; starts as DOCUMENT_SCOPE.
	 */
	private int indexScope;
	private boolean relativeTabStopPosition;
	private String indexName;
	private boolean useIndexMarks;
	private boolean useGraphics;
	private boolean useTables;
	private boolean useFloatingFrames;
	private boolean useObjects;
	private boolean copyOutlineLevels;
	private IndexTitle indexTitle;
	/**
	 * Holds every entry template child in the order read.
	 */
	private ItemList<UserIndexEntry> entryTemplates;
	/**
	 * Holds every source styles child in the order read.
	 */
	private ItemList<OutlineIndexSource> sourceStyles;
	private IndexTitle.TitleHandler titleHandler;
	private IndexTitle.TitleListener titleListener;
	private UserIndexEntry.Factory entryFactory;
	private UserIndexEntry.Handler entryHandler;
	private OutlineIndexSource.Factory sourceStylesFactory;
	private OutlineIndexSource.Handler sourceStylesHandler;
	/**
	 * Computed once from the string document; it is both the default scope and the value write
	 * omits.
	 */
	public static final int DOCUMENT_SCOPE = FieldScope.parse("document");
	/**
	 * Entries 0 to 2 are child element names used by readContent; entries 3 to 11 are attribute
	 * names used by parseAttributes.
	 */
	private static final NameIndex NAMES = new NameIndex("index-title-template", "user-index-entry-template", "index-source-styles",
			"text:index-scope", "text:relative-tab-stop-position", "text:index-name", "text:use-index-marks", "text:use-graphics", "text:use-tables", "text:use-floating-frames", "text:use-objects", "text:copy-outline-levels");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		// Compared with end tags so the loop stops at this element's own close.
		String name = xmlReader.getName();
		parseAttributes(xmlReader);
		if (xmlReader.isEmptyElement()) {
			return;
		}
		boolean skipped = false;
		do {
			// after a skip the reader already stands on the next node
			if ((!skipped || xmlReader.isEof()) && !xmlReader.read()) {
				break;
			}
			// node type 15: end element, 1: element
			if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), name)) {
				return;
			}
			skipped = false;
			if (xmlReader.getNodeType() == 1) {
				switch (NAMES.indexOf(xmlReader.getName())) {
					case 0:
						// Only one title is kept; a later one replaces an earlier one.
						this.indexTitle = new IndexTitle(xmlReader);
						break;
					case 1:
						// Each matching child adds a new entry, so repeated templates are all kept
						// rather than replaced.
						UserIndexEntry userIndexEntry = new UserIndexEntry(xmlReader);
						this.entryTemplates.addItem(userIndexEntry);
						break;
					case 2:
						OutlineIndexSource outlineIndexSource = new OutlineIndexSource(xmlReader);
						// Source style sets accumulate the same way as entry templates.
						this.sourceStyles.addItem(outlineIndexSource);
						break;
					default:
						{
							// Unrecognised child elements are skipped with their content.
							xmlReader.skip();
							skipped = true;
						}
				}
			}
		}
		while (true);
	}
	
	private void parseAttributes(XmlReader xmlReader) {
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			switch (NAMES.indexOf(getAttributeName(xmlReader))) {
				case 3:
					// Any scope text is turned into a code here and back into text by
					// FieldScope.format in write.
					indexScope = FieldScope.parse(xmlReader.getValue());
					break;
				case 4:
					relativeTabStopPosition = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 5:
					indexName = xmlReader.getValue();
					break;
				case 6:
					useIndexMarks = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 7:
					useGraphics = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 8:
					useTables = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 9:
					useFloatingFrames = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 10:
					useObjects = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 11:
					copyOutlineLevels = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
			}
		}
		xmlReader.moveToElement();
	}
	
	public UserIndex(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public UserIndex() {
		init();
	}
	
	@Override
	protected void resetDefaults() {
		// Scope is document and relative tab stops are on by default; the six use and copy flags
		// default to false.
		indexScope = DOCUMENT_SCOPE;
		relativeTabStopPosition = true;
		useIndexMarks = false;
		useGraphics = false;
		useTables = false;
		useFloatingFrames = false;
		useObjects = false;
		copyOutlineLevels = false;
		// New empty lists mean a reset also drops entries gathered before it.
		this.entryTemplates = new ItemList<>();
		this.sourceStyles = new ItemList<>();
	}
	
	@Override
	protected void initChildren() {
		this.titleHandler = new IndexTitle.TitleHandler() {
		};
		this.titleListener = new IndexTitle.TitleListener() {
		};
		this.entryFactory = new UserIndexEntry.Factory() {
		};
		this.entryHandler = new UserIndexEntry.Handler() {
		};
		this.sourceStylesFactory = new OutlineIndexSource.Factory() {
		};
		this.sourceStylesHandler = new OutlineIndexSource.Handler() {
		};
	}
	
	@Override
	protected void initLinks() {
	}
	
	@Override
	public void write(String prefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(prefix, elementName, null);
		// Scope is written only when it differs from document.
		if (indexScope != DOCUMENT_SCOPE) {
			xmlWriter.writeAttributeString("text:index-scope", FieldScope.format(indexScope));
		}
		// Written only when false, the inverse of its true default, so this branch emits false.
		if (!relativeTabStopPosition) {
			xmlWriter.writeAttributeString("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
		}
		// Always written, even when no text:index-name was read.
		xmlWriter.writeAttributeString("text:index-name", indexName);
		// These six flags are written only when true, the inverse of their false default, so each
		// ternary emits true.
		if (useIndexMarks) {
			xmlWriter.writeAttributeString("text:use-index-marks", useIndexMarks ? "true" : "false");
		}
		if (useGraphics) {
			xmlWriter.writeAttributeString("text:use-graphics", useGraphics ? "true" : "false");
		}
		if (useTables) {
			xmlWriter.writeAttributeString("text:use-tables", useTables ? "true" : "false");
		}
		if (useFloatingFrames) {
			xmlWriter.writeAttributeString("text:use-floating-frames", useFloatingFrames ? "true" : "false");
		}
		if (useObjects) {
			xmlWriter.writeAttributeString("text:use-objects", useObjects ? "true" : "false");
		}
		if (copyOutlineLevels) {
			xmlWriter.writeAttributeString("text:copy-outline-levels", copyOutlineLevels ? "true" : "false");
		}
		// The title is optional and written only if one was read.
		if (this.indexTitle != null) {
			this.indexTitle.write("text", xmlWriter, "index-title-template");
		}
		// The raw iterator needs a cast back to UserIndexEntry; entries go out in the order they
		// were read.
		Iterator iterator = this.entryTemplates.iterator();
		while (iterator.hasNext()) {
			((UserIndexEntry) iterator.next()).write("text", xmlWriter, "user-index-entry-template");
		}
		// Source style sets follow all entry templates, each under the text prefix.
		Iterator iterator2 = this.sourceStyles.iterator();
		while (iterator2.hasNext()) {
			((OutlineIndexSource) iterator2.next()).write("text", xmlWriter, "index-source-styles");
		}
		xmlWriter.writeEndElement();
	}
}
