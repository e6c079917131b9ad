/*
 * Reads and writes a page-break list element made of optional count and manualBreakCount
 * attributes plus any number of brk children. Each brk child is parsed into a PageBreak and kept
 * in the breaks list in document order. The reader constructor hands parsing to the inherited
 * readElement. readContent takes the attributes first, then walks the children up to the element's
 * own end tag. write emits the counts that are not zero, followed by every stored break.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;

import java.util.Iterator;

/**
 *		Page Breaks Class.
 */
public class PageBreaks extends FormElementBase {
	
	/**
	 *		PageBreaks Visitor.
	 */
	public static abstract class PageBreaksVisitor extends ElementBase {
		public abstract void visit(PageBreaks pageBreaks);
	}
	
	/**
	 *		PageBreaks Handler.
	 */
	public static abstract class PageBreaksHandler extends ElementBase {
	}
	
	/**
	 * Counts are stored after BitOps.normalize with argument 11 when read. write compares them
	 * after normalize with 10, and a value equal to zero under that comparison is left out.
	 */
	private long count;
	private long manualBreakCount;
	private ItemList<PageBreak> breaks;
	private PageBreak.PageBreakHandler rowBreakHandler;
	private PageBreak.PageBreakVisitor colBreakHandler;
	
	/**
	 * Both attribute and child lookups use this table, and the switch cases depend on these
	 * positions: brk is 0, count 1 and manualBreakCount 2. Reordering the names would put values
	 * into the wrong field.
	 */
	private static final NameIndex breakAttributes = new NameIndex(
			"brk",
			"count",
			"manualBreakCount"
	);
	
	/**
	 *		Loads breaks attributes.
	 *		<param name="reader" />
	 */
	private void readAttributes(XmlReader reader) {
		while (reader.hasAttributes()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			// An unknown name, or brk used as an attribute, matches no case and is ignored.
			switch (breakAttributes.indexOf(getAttributeName(reader))) {
				case 1: // count
					count = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 2: // manualBreakCount
					manualBreakCount = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
			}
		}
		reader.endAttributes();
	}
	
	/**
	 *		PageBreaks constructor.
	 *		<param name="reader" />
	 */
	public PageBreaks(XmlReader reader) {
		this.readElement(reader);
	}
	
	/**
	 *		PageBreaks constructor.
	 */
	public PageBreaks() {
		init();
	}
	
	/**
	 *		Initialize variables.
	 */
	@Override
	protected void resetDefaults() {
		count = 0;
		manualBreakCount = 0;
		// A new list is made on each reset, so breaks held before do not carry over.
		breaks = new ItemList<PageBreak>();
	}
	
	/**
	 *		Initialize children.
	 */
	@Override
	protected void initChildren() {
		rowBreakHandler = new PageBreak.PageBreakHandler() {};
		colBreakHandler = new PageBreak.PageBreakVisitor() {};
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
			switch (breakAttributes.indexOf(reader.getName())) {
				case 0: // brk
					// The PageBreak constructor is given the reader while it sits on the brk
					// element, and the break is appended so output order matches input order.
					PageBreak pageBreak = new PageBreak(reader);
					breaks.addItem(pageBreak);
					break;
				default:
					// Any other child is skipped whole. autoAdvance lets the loop go on from the
					// node after it even when that node is not a start element.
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
		if (BitOps.normalize(count, 10) != BitOps.normalize(0L,10)) {
			writer.writeAttribute("count", ValueConverter.formatLong(count));
		}
		if (BitOps.normalize(manualBreakCount, 10) != BitOps.normalize(0L,10)) {
			writer.writeAttribute("manualBreakCount", ValueConverter.formatLong(manualBreakCount));
		}
		for (Iterator<PageBreak> iterator = breaks.iterator(); iterator.hasNext(); ) {
			PageBreak pageBreak = iterator.next();
			// Each break is written with the fixed prefix ssml and name brk, whatever prefix and
			// name this element itself received.
			pageBreak.write("ssml", writer, "brk");
		}
		writer.writeEndElement();
	}
}
