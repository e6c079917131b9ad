/*
 * Reads and writes the source settings of a table index: scope, two flags, caption sequence name
 * and format as attributes, plus an optional title template and entry template as child elements.
 * readContent takes attributes through parseAttributes, then builds an IndexTitle or
 * IndexEntryTemplate2 from each matching child, passing the reader on. resetDefaults sets the
 * values write compares against, so an attribute is written only when it differs from its default
 * and a child only when one was read. initChildren assigns empty anonymous subclasses to the four
 * handler and factory fields.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.shapes.core.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.core.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlReader;
import com.belvovio.comparison.internal.shapes.core.lang.xml.XmlWriter;

public class TableIndexSource extends FormElementBase {
	/**
	 * Scope code produced by FieldScope.parse; starts as DOCUMENT_SCOPE.
	 */
	private int indexScope;
	private boolean relativeTabStopPosition;
	private boolean useCaption;
	private String captionSequenceName;
	private int captionSequenceFormat;
	private IndexTitle indexTitle;
	private IndexEntryTemplate2 entryTemplate;
	private IndexTitle.TitleHandler titleHandler;
	private IndexTitle.TitleListener titleListener;
	private IndexEntryTemplate2.Factory entryTemplateFactory;
	private IndexEntryTemplate2.Handler entryTemplateHandler;
	/**
	 * Parsed once from the string document; used both as the default scope and as the value write
	 * leaves out.
	 */
	public static final int DOCUMENT_SCOPE = FieldScope.parse("document");
	/**
	 * Entries 0 and 1 are child element names, prefix included, matched against the reader's full
	 * name; entries 2 to 6 are attributes.
	 */
	private static final NameIndex NAMES = new NameIndex("text:index-title-template", "text:table-index-entry-template", "text:index-scope",
			"text:relative-tab-stop-position", "text:use-caption", "text:caption-sequence-name", "text:caption-sequence-format");
	
	@Override
	protected void readContent(XmlReader xmlReader) {
		// Held so the loop stops at this element's end tag.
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
						// A later title template replaces an earlier one, as does a later entry
						// template below.
						this.indexTitle = new IndexTitle(xmlReader);
						break;
					case 1:
						this.entryTemplate = new IndexEntryTemplate2(xmlReader);
						break;
					default:
						{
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
				case 2:
					// Any scope text goes through FieldScope.parse; write turns it back with
					// FieldScope.format.
					indexScope = FieldScope.parse(xmlReader.getValue());
					break;
				case 3:
					relativeTabStopPosition = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 4:
					useCaption = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 5:
					captionSequenceName = xmlReader.getValue();
					break;
				case 6:
					// Parsed into a format code; 0 is the default that write leaves out.
					captionSequenceFormat = CaptionFormat.parse(xmlReader.getValue());
					break;
			}
		}
		xmlReader.moveToElement();
	}
	
	public TableIndexSource(XmlReader xmlReader) {
		readElement(xmlReader);
	}
	
	public TableIndexSource() {
		init();
	}
	
	@Override
	protected void resetDefaults() {
		// Scope is document, both flags are true and the format is 0; write omits any value equal
		// to these.
		indexScope = DOCUMENT_SCOPE;
		relativeTabStopPosition = true;
		useCaption = true;
		captionSequenceFormat = 0;
	}
	
	@Override
	protected void initChildren() {
		this.titleHandler = new IndexTitle.TitleHandler() {
		};
		this.titleListener = new IndexTitle.TitleListener() {
		};
		this.entryTemplateFactory = new IndexEntryTemplate2.Factory() {
		};
		this.entryTemplateHandler = new IndexEntryTemplate2.Handler() {
		};
	}
	
	@Override
	protected void initLinks() {
	}
	
	@Override
	public void write(String prefix, XmlWriter xmlWriter, String elementName) {
		xmlWriter.writeStartElement(prefix, elementName, null);
		if (indexScope != DOCUMENT_SCOPE) {
			xmlWriter.writeAttributeString("text:index-scope", FieldScope.format(indexScope));
		}
		// Written only when false, the inverse of the true default, so this branch always emits
		// false.
		if (!relativeTabStopPosition) {
			xmlWriter.writeAttributeString("text:relative-tab-stop-position", relativeTabStopPosition ? "true" : "false");
		}
		// Same rule as above: an explicit false is written, while true is carried by leaving the
		// attribute out.
		if (!useCaption) {
			xmlWriter.writeAttributeString("text:use-caption", useCaption ? "true" : "false");
		}
		if (captionSequenceName != null) {
			xmlWriter.writeAttributeString("text:caption-sequence-name", captionSequenceName);
		}
		if (captionSequenceFormat != 0) {
			xmlWriter.writeAttributeString("text:caption-sequence-format", CaptionFormat.format(captionSequenceFormat));
		}
		// Each child is optional and is written only if one was read, under the text prefix, title
		// before entry template.
		if (this.indexTitle != null) {
			this.indexTitle.write("text", xmlWriter, "index-title-template");
		}
		if (this.entryTemplate != null) {
			this.entryTemplate.write("text", xmlWriter, "table-index-entry-template");
		}
		xmlWriter.writeEndElement();
	}
}
