/*
 * Holds two page setup flags, autoPageBreaks and fitToPage, read from attributes and written back
 * only when they differ from their defaults of true and false. readContent takes the attributes,
 * then skips any child elements up to the element's own end tag.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

/**
 *		Page Setup Properties class.
 */
public class PageSetupProperties extends FormElementBase {
	
	/**
	 *		Page Setup Properties Visitor.
	 */
	public static abstract class PageSetupPropertiesVisitor extends ElementBase {
	}

	/**
	 *		PageSetupProperties Handler.
	 */
	public static abstract class PageSetupPropertiesHandler extends ElementBase {
	}

	private boolean autoPageBreaks;
	private boolean fitToPage;

	/**
	 * Position 0 is autoPageBreaks and 1 is fitToPage, matching the switch cases in
	 * readAttributes.
	 */
	private static final NameIndex pageSetupPropsAttributes = new NameIndex(
			"autoPageBreaks",
			"fitToPage"
	);

	/**
	 *		Loads page setup prop attributes.
	 *		<param name="reader" />
	 */
	private void readAttributes(XmlReader reader) {
		while (reader.hasAttributes()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (pageSetupPropsAttributes.indexOf(getAttributeName(reader))) {
				case 0: // autoPageBreaks
					// A repeated attribute overwrites the earlier value, and a flag whose
					// attribute is absent is left untouched by this method.
					autoPageBreaks = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 1: // fitToPage
					fitToPage = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
			}
		}
		reader.endAttributes();
	}

	/**
	 *		PageSetupProperties constructor.
	 *		<param name="reader" />
	 */
	public PageSetupProperties(XmlReader reader) {
		readElement(reader);
	}
	
	/**
	 *		PageSetupProperties constructor.
	 */
	public PageSetupProperties() {
		init();
	}
	
	/**
	 *		Initialize variables.
	 */
	@Override
	protected void resetDefaults() {
		// These defaults pair with the tests in write, so an instance still at its defaults writes
		// an element with no attributes.
		autoPageBreaks = true;
		fitToPage = false;
	}
	
	/**
	 *		Initialize children.
	 */
	@Override
	protected void initChildren() {
	}
	
	/**
	 *		Initialize element links.
	 */
	@Override
	protected void initLinks() {
	}
	
	/**
	 *		Loads element from xml stream.
	 *		<param name="reader" />
	 */
	@Override
	protected void readContent(XmlReader reader) {
		String elementName = reader.getName();
		this.readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		boolean autoAdvance = false;
		// node type 15 is the end element, 1 a child element
		while (((autoAdvance && !reader.isEndElement()) || reader.isStartElement()) && (reader.getNodeType() != 15 || !StringUtil.isEqual(reader.getName(), elementName))) {
			autoAdvance = false;
			if (reader.getNodeType() != 1)
				continue;
			switch (pageSetupPropsAttributes.indexOf(reader.getName())) {
				default:
					// No children are recognised, so each one is skipped whole.
					reader.skip();
					autoAdvance = true;
					break;
			}
		}
	}
	
	/**
	 *		Writes element to xml stream.
	 *		<param name="writer" />
	 */
	@Override
	public void write(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// Only non-default values reach these writes, so autoPageBreaks is always written as 0 and
		// fitToPage always as 1.
		if (!autoPageBreaks) {
			writer.writeAttribute("autoPageBreaks", autoPageBreaks ? "1" : "0");
		}
		if (fitToPage) {
			writer.writeAttribute("fitToPage", fitToPage ? "1" : "0");
		}
		writer.writeEndElement();
	}
}
