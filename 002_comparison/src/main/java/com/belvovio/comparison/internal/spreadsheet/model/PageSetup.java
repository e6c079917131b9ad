/*
 * Models a sheet's print page setup: paper size, scale, first page number, fit-to counts, page
 * order, orientation, printer flags, comment and error printing modes, resolution, copies and a
 * relationship id. Numeric attributes are parsed and normalized, enumerations go through the
 * PageOrder, PageOrientation, EmptyCellPlacement and ErrorDisplayMode parse and format pairs, and
 * booleans go through ValueConverter. resetDefaults and write use the same default values, so
 * write leaves out every attribute that still equals its default.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

/**
 *		Represents the page setup.
 */
public class PageSetup extends FormElementBase {
	
	/**
	 *		Page Setup Visitor.
	 */
	public static abstract class PageSetupVisitor extends ElementBase {
		public abstract void visit(PageSetup pageSetup);
	}
	
	/**
	 *		Page Setup Handler.
	 */
	public static abstract class PageSetupHandler extends ElementBase {
	}
	
	/**
	 * Numeric fields are stored after BitOps.normalize with argument 11 when read. write compares
	 * them after normalize with 10.
	 */
	private long paperSize;
	private long scale;
	private long firstPageNumber;
	private long fitToWidth;
	private long fitToHeight;
	private int pageOrder;
	private int orientation;
	private boolean usePrinterDefaults;
	private boolean blackAndWhite;
	private boolean draft;
	private int cellComments;
	private boolean useFirstPageNumber;
	private int errors;
	private long horizontalDpi;
	private long verticalDpi;
	private long copies;
	/**
	 * Taken from the r:id attribute. It has no default and is written only when non-null.
	 */
	private String relationId;
	
	/**
	 * Computed once when the class loads, by parsing the named value, so the defaults are whatever
	 * codes those enum helpers return. write compares the int fields against these to decide what
	 * to omit.
	 */
	public static final int DEFAULT_PAGE_ORDER = PageOrder.parse("downThenOver");
	public static final int DEFAULT_ORIENTATION = PageOrientation.parse("default");
	public static final int DEFAULT_CELL_COMMENTS = EmptyCellPlacement.parse("none");
	public static final int DEFAULT_ERRORS = ErrorDisplayMode.parse("displayed");
	
	/**
	 * The switch in readAttributes depends on these positions, from paperSize at 0 to r:id at 16.
	 * Inserting or reordering a name shifts every case after it.
	 */
	private static final NameIndex pageSetupAttributes = new NameIndex(
			"paperSize",
			"scale",
			"firstPageNumber",
			"fitToWidth",
			"fitToHeight",
			"pageOrder",
			"orientation",
			"usePrinterDefaults",
			"blackAndWhite",
			"draft",
			"cellComments",
			"useFirstPageNumber",
			"errors",
			"horizontalDpi",
			"verticalDpi",
			"copies",
			"r:id"
	);
	
	/**
	 *		Loads pageSetup attributes.
	 *		<param name="reader" />
	 */
	private void readAttributes(XmlReader reader) {
		while (reader.hasAttributes()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			// getAttributeName is inherited. A name not in the table matches no case and is
			// dropped, so it does not survive a later write.
			switch (pageSetupAttributes.indexOf(getAttributeName(reader))) {
				case 0: // paperSize
					paperSize = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 1: // scale
					scale = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 2: // firstPageNumber
					firstPageNumber = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 3: // fitToWidth
					fitToWidth = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 4: // fitToHeight
					fitToHeight = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 5: // pageOrder
					// Each enumerated attribute is stored as the int code returned by its enum
					// helper, and write turns it back into text with that helper's format method.
					pageOrder = PageOrder.parse(reader.getAttributeValue());
					break;
				case 6: // orientation
					orientation = PageOrientation.parse(reader.getAttributeValue());
					break;
				case 7: // usePrinterDefaults
					usePrinterDefaults = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 8: // blackAndWhite
					blackAndWhite = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 9: // draft
					draft = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 10: // cellComments
					cellComments = EmptyCellPlacement.parse(reader.getAttributeValue());
					break;
				case 11: // useFirstPageNumber
					useFirstPageNumber = ValueConverter.parseBoolean(reader.getAttributeValue());
					break;
				case 12: // errors
					errors = ErrorDisplayMode.parse(reader.getAttributeValue());
					break;
				case 13: // horizontalDpi
					horizontalDpi = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 14: // verticalDpi
					verticalDpi = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 15: // copies
					copies = BitOps.normalize(ValueConverter.parseLong(reader.getAttributeValue()),11);
					break;
				case 16: // r:id
					relationId = reader.getAttributeValue();
					break;
			}
		}
		reader.endAttributes();
	}
	
	/**
	 *		PageSetup constructor.
	 *		<param name="reader" />
	 */
	public PageSetup(XmlReader reader) {
		this.readElement(reader);
	}
	
	/**
	 *		PageSetup constructor.
	 */
	public PageSetup() {
		init();
	}
	
	/**
	 *		Initialize defaults.
	 */
	@Override
	protected void resetDefaults() {
		// These literals must stay in step with the comparisons in write. For example, scale
		// starts at 100, so a scale of 100 is never written, while 75 is written as scale="75".
		paperSize = 1;
		scale = 100;
		firstPageNumber = 1;
		fitToWidth = 1;
		fitToHeight = 1;
		pageOrder = DEFAULT_PAGE_ORDER;
		orientation = DEFAULT_ORIENTATION;
		// usePrinterDefaults is the only flag that defaults to true, which is why write tests it
		// negated.
		usePrinterDefaults = true;
		blackAndWhite = false;
		draft = false;
		cellComments = DEFAULT_CELL_COMMENTS;
		useFirstPageNumber = false;
		errors = DEFAULT_ERRORS;
		horizontalDpi = 600;
		verticalDpi = 600;
		copies = 1;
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
			// No child elements are recognised, so every child falls to the default branch, is
			// skipped whole, and autoAdvance carries the loop to the next node.
			switch (pageSetupAttributes.indexOf(reader.getName())) {
				default:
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
		// Each numeric attribute is written only when its normalized value differs from the
		// normalized default set in resetDefaults. For example, paperSize 1, horizontalDpi 600 and
		// copies 1 are all omitted.
		if (BitOps.normalize(paperSize, 10) != BitOps.normalize(1L,10)) {
			writer.writeAttribute("paperSize", ValueConverter.formatLong(paperSize));
		}
		if (BitOps.normalize(scale, 10) != BitOps.normalize(100L,10)) {
			writer.writeAttribute("scale", ValueConverter.formatLong(scale));
		}
		if (BitOps.normalize(firstPageNumber, 10) != BitOps.normalize(1L,10)) {
			writer.writeAttribute("firstPageNumber", ValueConverter.formatLong(firstPageNumber));
		}
		if (BitOps.normalize(fitToWidth, 10) != BitOps.normalize(1L,10)) {
			writer.writeAttribute("fitToWidth", ValueConverter.formatLong(fitToWidth));
		}
		if (BitOps.normalize(fitToHeight, 10) != BitOps.normalize(1L,10)) {
			writer.writeAttribute("fitToHeight", ValueConverter.formatLong(fitToHeight));
		}
		if (pageOrder != DEFAULT_PAGE_ORDER) {
			writer.writeAttribute("pageOrder", PageOrder.format(pageOrder));
		}
		if (orientation != DEFAULT_ORIENTATION) {
			writer.writeAttribute("orientation", PageOrientation.format(orientation));
		}
		// Inside this branch usePrinterDefaults is false, so the value written is always 0. The
		// three flags below are written only when true, and so always as 1.
		if (!usePrinterDefaults) {
			writer.writeAttribute("usePrinterDefaults", usePrinterDefaults ? "1" : "0");
		}
		if (blackAndWhite) {
			writer.writeAttribute("blackAndWhite", blackAndWhite ? "1" : "0");
		}
		if (draft) {
			writer.writeAttribute("draft", draft ? "1" : "0");
		}
		if (cellComments != DEFAULT_CELL_COMMENTS) {
			writer.writeAttribute("cellComments", EmptyCellPlacement.format(cellComments));
		}
		if (useFirstPageNumber) {
			writer.writeAttribute("useFirstPageNumber", useFirstPageNumber ? "1" : "0");
		}
		if (errors != DEFAULT_ERRORS) {
			writer.writeAttribute("errors", ErrorDisplayMode.format(errors));
		}
		if (BitOps.normalize(horizontalDpi, 10) != BitOps.normalize(600L,10)) {
			writer.writeAttribute("horizontalDpi", ValueConverter.formatLong(horizontalDpi));
		}
		if (BitOps.normalize(verticalDpi, 10) != BitOps.normalize(600L,10)) {
			writer.writeAttribute("verticalDpi", ValueConverter.formatLong(verticalDpi));
		}
		if (BitOps.normalize(copies, 10) != BitOps.normalize(1L,10)) {
			writer.writeAttribute("copies", ValueConverter.formatLong(copies));
		}
		// The relationship id is written with the literal r: prefix as part of the attribute name.
		if (relationId != null) {
			writer.writeAttribute("r:id", relationId);
		}
		writer.writeEndElement();
	}
}
