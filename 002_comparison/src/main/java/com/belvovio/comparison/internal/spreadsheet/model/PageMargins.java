/*
 * Holds the six page margins of a sheet (left, right, top, bottom, header and footer), read as
 * doubles from attributes of the same names and written back the same way. resetDefaults starts
 * every field at NaN so that a margin never read stays distinct from zero. readContent takes the
 * attributes and then skips any child elements. write always emits all six margins.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

/**
 *		Page Margins Class.
 */
public class PageMargins extends FormElementBase {
	
	/**
	 *		Page Margins Visitor.
	 */
	public static abstract class PageMarginsVisitor extends ElementBase {
		public abstract void visit(PageMargins pageMargins);
	}
	
	/**
	 *		Page Margins Handler.
	 */
	public static abstract class PageMarginsHandler extends ElementBase {
	}
	
	private double left;
	private double right;
	private double top;
	private double bottom;
	private double header;
	private double footer;
	
	/**
	 * Positions 0 to 5 match the switch cases in readAttributes. The child loop also looks names
	 * up here but only ever takes its default branch.
	 */
	private static final NameIndex marginAttributes = new NameIndex(
			"left",
			"right",
			"top",
			"bottom",
			"header",
			"footer"
	);
	
	/**
	 *		Loads margins attributes.
	 *		<param name="reader" />
	 */
	private void readAttributes(XmlReader reader) {
		while (reader.hasAttributes()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (marginAttributes.indexOf(getAttributeName(reader))) {
				case 0: // left
					// parseDouble is inherited. If an attribute appears twice, the last value read
					// wins.
					left = parseDouble(reader.getAttributeValue());
					break;
				case 1: // right
					right = parseDouble(reader.getAttributeValue());
					break;
				case 2: // top
					top = parseDouble(reader.getAttributeValue());
					break;
				case 3: // bottom
					bottom = parseDouble(reader.getAttributeValue());
					break;
				case 4: // header
					header = parseDouble(reader.getAttributeValue());
					break;
				case 5: // footer
					footer = parseDouble(reader.getAttributeValue());
					break;
			}
		}
		reader.endAttributes();
	}
	
	/**
	 *		PageMargins constructor.
	 *		<param name="reader" />
	 */
	public PageMargins(XmlReader reader) {
		this.readElement(reader);
	}
	
	/**
	 *		PageMargins constructor.
	 */
	public PageMargins() {
		init();
	}
	
	/**
	 *		Initialize variables.
	 */
	@Override
	protected void resetDefaults() {
		// NaN marks a margin that was not given. Nothing here replaces it, so write outputs
		// whatever ValueConverter.formatDouble makes of NaN for a missing attribute.
		left = Double.NaN;
		right = Double.NaN;
		top = Double.NaN;
		bottom = Double.NaN;
		header = Double.NaN;
		footer = Double.NaN;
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
			switch (marginAttributes.indexOf(reader.getName())) {
				default:
					// No child elements are recognised, so each one is skipped whole and
					// autoAdvance carries the loop to the node after it.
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
		// Unlike the sibling page elements, no margin is filtered against a default here, and the
		// six attributes are always written in this fixed order.
		writer.writeAttribute("left", ValueConverter.formatDouble(left));
		writer.writeAttribute("right", ValueConverter.formatDouble(right));
		writer.writeAttribute("top", ValueConverter.formatDouble(top));
		writer.writeAttribute("bottom", ValueConverter.formatDouble(bottom));
		writer.writeAttribute("header", ValueConverter.formatDouble(header));
		writer.writeAttribute("footer", ValueConverter.formatDouble(footer));
		writer.writeEndElement();
	}
}
