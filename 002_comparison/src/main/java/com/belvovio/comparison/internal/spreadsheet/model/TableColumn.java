/*
 * Models one column of a spreadsheet table and moves it between XML and fields: readContent and
 * readAttributes fill the fields from an element, and write serializes them in a fixed order. A
 * single static NameIndex maps both child element names (indices 0–3) and attribute names (4–15)
 * to the switch cases, so its order and the case numbers must change together. The numeric ids
 * start at the 4294967295L sentinel and the totals function starts at noneIndex. write leaves out
 * any optional field still at its default or null. TableColumns creates instances through
 * TableColumnFactory and writes them back as tableColumn children.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class TableColumn extends FormElementBase {
	//#region Private Fields
	private long columnId;
	private String uniqueName;
	private String name;
	private int totalsRowFunction;
	private String totalsRowLabel;
	private long queryTableFieldId;
	private long headerRowDxfId;
	private long dataDxfId;
	private long totalsRowDxfId;
	private String headerRowCellStyle;
	private String dataCellStyle;
	private String totalsRowCellStyle;
	private ArrayFormula calculatedColumnFormula;
	private ArrayFormula totalsRowFormula;
	private SingleXmlCell xmlColumnPr;
	private ExtensionList extLst;
	//#endregion

	//#region Construction
	public abstract static class TableColumnFactory extends ElementBase {
		public abstract TableColumn create();
	}

	public abstract static class TableColumnHandler extends ElementBase {
	}
	//#endregion

	//#region Reading
	@Override
	protected void readContent(XmlReader reader) {
		// Saved before the attributes are read, so the loop below can recognise this element's own
		// closing node by name.
		String elementName = reader.getLocalName();
		// Must come before isEmptyElement, because readAttributes ends with moveToElement and
		// leaves the reader back on the element node.
		readAttributes(reader);
		if (!reader.isEmptyElement()) {
			// Set after reader.skip(), which has already moved past the unknown subtree. The next
			// loop test then only checks for end of input instead of calling read() again, which
			// would lose the node that skip landed on.
			boolean skipSubtree = false;
			// reads child elements up to the closing tag of this element
			while ((skipSubtree && !reader.isEof() || reader.read()) && ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getLocalName(), elementName)))) {
				skipSubtree = false;
				// Only nodes of type 1 are dispatched; a node of any other type is passed over by
				// the next read().
				if (reader.getNodeType() == 1) {
					switch (attributeNameTable.indexOf(reader.getLocalName())) {
						case 0:
							// Each known child replaces any earlier one of the same name, so with
							// two calculatedColumnFormula children the last one wins.
							calculatedColumnFormula = new ArrayFormula(reader);
							break;
						case 1:
							totalsRowFormula = new ArrayFormula(reader);
							break;
						case 2:
							xmlColumnPr = new SingleXmlCell(reader);
							break;
						case 3:
							extLst = new ExtensionList(reader);
							break;
						default:
							reader.skip();
							skipSubtree = true;
							break;
					}
				}
			}
		}
	}

	/**
	 * Walks every attribute of the current element. Names outside cases 4–15 fall to default and
	 * are ignored, including names 0–3, which belong to child elements.
	 */
	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			switch (attributeNameTable.indexOf(getAttributeName(reader))) {
				case 4:
					// The numeric attributes (id, queryTableFieldId and the three DxfIds) are all
					// parsed by ValueConverter and passed through BitOps.convert with argument 11
					// before being stored as long.
					columnId = BitOps.convert(ValueConverter.parse(reader.getValue()), 11);
					break;
				case 5:
					uniqueName = reader.getValue();
					break;
				case 6:
					name = reader.getValue();
					break;
				case 7:
					// The text becomes an int code through SubtotalFunction2, and write turns it
					// back into text with formatValue.
					totalsRowFunction = SubtotalFunction2.parseValue(reader.getValue());
					break;
				case 8:
					totalsRowLabel = reader.getValue();
					break;
				case 9:
					queryTableFieldId = BitOps.convert(ValueConverter.parse(reader.getValue()), 11);
					break;
				case 10:
					headerRowDxfId = BitOps.convert(ValueConverter.parse(reader.getValue()), 11);
					break;
				case 11:
					dataDxfId = BitOps.convert(ValueConverter.parse(reader.getValue()), 11);
					break;
				case 12:
					totalsRowDxfId = BitOps.convert(ValueConverter.parse(reader.getValue()), 11);
					break;
				case 13:
					headerRowCellStyle = reader.getValue();
					break;
				case 14:
					dataCellStyle = reader.getValue();
					break;
				case 15:
					totalsRowCellStyle = reader.getValue();
					break;
				default:
					break;
			}
		}
		// Returns the reader from the last attribute to the element, so readContent's
		// isEmptyElement and read() work from the element itself.
		reader.moveToElement();
	}
	//#endregion

	//#region Constuction. Initialization and Reseting.
	public TableColumn(XmlReader reader) {
		// Parses the column from the element the reader is positioned on, through the inherited
		// readElement.
		readElement(reader);
	}

	public TableColumn() {
		// Blank column for building in code: nothing is read, and the always-written id and name
		// are given afterwards through setId and setName.
		init();
	}

	@Override
	protected void resetDefaults() {
		// With noneIndex, write leaves out the totalsRowFunction attribute. columnId is not
		// touched here, and the string fields are not touched either.
		totalsRowFunction = noneIndex;
		// 4294967295L marks an unset value; such values are not written
		queryTableFieldId = 4294967295L;
		headerRowDxfId = 4294967295L;
		dataDxfId = 4294967295L;
		totalsRowDxfId = 4294967295L;
	}

	@Override
	protected void initChildren() {
		// Each factory and handler is an empty anonymous subclass of its base type; only the
		// extension-list visitor below adds behaviour.
		formulaFactory = new ArrayFormula.Factory() {
		};
		formulaHandler = new ArrayFormula.Handler() {
		};
		formulaFactoryAlt = new ArrayFormula.Factory() {
		};
		formulaHandlerAlt = new ArrayFormula.Handler() {
		};
		xmlColumnPrFactory = new SingleXmlCell.ElementChildBase() {
		};
		xmlColumnPrHandler = new SingleXmlCell.ElementListenerBase() {
		};
		extLstFactory = new ExtensionList.ExtensionProvider() {
		};
		extLstHandler = new ExtensionList.ExtensionVisitor() {
			@Override
			public void apply(ExtensionList extensionList) {
				// Stores the visited list through setExtLst and replaces any extLst read earlier;
				// write emits it as the last child.
				TableColumn.this.setExtLst(extensionList);
			}
		};
	}

	@Override
	protected void initLinks() {
	}
	//#endregion

	//#region Writing
	@Override
	public void write(String ns, XmlWriter writer, String elementName) {
		// Every attribute is written before any child element, because a streaming XML writer can
		// no longer add attributes once a child has been started.
		writer.writeStartElement(ns, elementName, null);
		// id and name are written unconditionally, unlike the optional attributes that follow.
		writer.writeAttribute("id", ValueConverter.format(columnId));
		if (uniqueName != null) {
			writer.writeAttribute("uniqueName", uniqueName);
		}
		writer.writeAttribute("name", name);
		if (totalsRowFunction != noneIndex) {
			writer.writeAttribute("totalsRowFunction", SubtotalFunction2.formatValue(totalsRowFunction));
		}
		if (totalsRowLabel != null) {
			writer.writeAttribute("totalsRowLabel", totalsRowLabel);
		}
		// Each of the four ids is written only when its converted value differs from the converted
		// sentinel. A column built with the no-arg constructor and given only setId and setName
		// keeps all four at 4294967295L, so it writes none of them.
		if (BitOps.convert(Long.valueOf(queryTableFieldId), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
			writer.writeAttribute("queryTableFieldId", ValueConverter.format(queryTableFieldId));
		}
		if (BitOps.convert(Long.valueOf(headerRowDxfId), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
			writer.writeAttribute("headerRowDxfId", ValueConverter.format(headerRowDxfId));
		}
		if (BitOps.convert(Long.valueOf(dataDxfId), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
			writer.writeAttribute("dataDxfId", ValueConverter.format(dataDxfId));
		}
		if (BitOps.convert(Long.valueOf(totalsRowDxfId), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
			writer.writeAttribute("totalsRowDxfId", ValueConverter.format(totalsRowDxfId));
		}
		if (headerRowCellStyle != null) {
			writer.writeAttribute("headerRowCellStyle", headerRowCellStyle);
		}
		if (dataCellStyle != null) {
			writer.writeAttribute("dataCellStyle", dataCellStyle);
		}
		if (totalsRowCellStyle != null) {
			writer.writeAttribute("totalsRowCellStyle", totalsRowCellStyle);
		}
		// Children are always written in the order calculatedColumnFormula, totalsRowFormula,
		// xmlColumnPr, extLst, each under the "ssml" prefix, whatever order they were read in.
		if (calculatedColumnFormula != null) {
			calculatedColumnFormula.write("ssml", writer, "calculatedColumnFormula");
		}
		if (totalsRowFormula != null) {
			totalsRowFormula.write("ssml", writer, "totalsRowFormula");
		}
		if (xmlColumnPr != null) {
			xmlColumnPr.write("ssml", writer, "xmlColumnPr");
		}
		if (extLst != null) {
			extLst.write("ssml", writer, "extLst");
		}
		writer.writeEndElement();
	}
	//#endregion

	//#region Support FormElement
	private ArrayFormula.Factory formulaFactory;
	private ArrayFormula.Handler formulaHandler;

	/**
	 * Target of extLstHandler's apply. Because it is private, the extension list is otherwise set
	 * only by readContent.
	 */
	private void setExtLst(ExtensionList extLst) {
		this.extLst = extLst;
	}
	//#endregion

	//#region Support Alternative FormElement
	private ArrayFormula.Factory formulaFactoryAlt;
	private ArrayFormula.Handler formulaHandlerAlt;
	//#endregion

	//#region Support Single FormElement
	private SingleXmlCell.ElementChildBase xmlColumnPrFactory;
	private SingleXmlCell.ElementListenerBase xmlColumnPrHandler;
	//#endregion

	//#region Support Single FormElement
	private ExtensionList.ExtensionProvider extLstFactory;
	private ExtensionList.ExtensionVisitor extLstHandler;
	//#endregion

	//#region Properties
	public void setId(long id) {
		// Stored as given and always written as the id attribute.
		this.columnId = id;
	}

	public void setName(String name) {
		// Always written as the name attribute.
		this.name = name;
	}
	//#endregion

	//#region static Constructor
	static {
		// Indices 0–3 are child element names and 4–15 are attribute names. readContent and
		// readAttributes switch on these positions, so inserting a name shifts every later case.
		attributeNameTable = new NameIndex(
				"calculatedColumnFormula",
				"totalsRowFormula",
				"xmlColumnPr",
				"extLst",
				"id",
				"uniqueName",
				"name",
				"totalsRowFunction",
				"totalsRowLabel",
				"queryTableFieldId",
				"headerRowDxfId",
				"dataDxfId",
				"totalsRowDxfId",
				"headerRowCellStyle",
				"dataCellStyle",
				"totalsRowCellStyle"
		);
	}
	//#endregion

	private static final NameIndex attributeNameTable;
	/**
	 * Code for a column with no totals function, resolved once when the class loads. resetDefaults
	 * assigns it, and write omits totalsRowFunction while the field still equals it.
	 */
	public static final int noneIndex = SubtotalFunction2.parseValue("none");
}
