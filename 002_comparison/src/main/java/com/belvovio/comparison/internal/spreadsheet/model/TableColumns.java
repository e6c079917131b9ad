/*
 * Holds a table's list of columns together with a count attribute, and reads them from and writes
 * them to XML. readContent turns each tableColumn child into a TableColumn and appends it to the
 * list. write emits count when it is set, then every column in list order. Columns created in code
 * come from getColumnFactory, whose create appends a blank column and returns it for filling.
 * count is stored apart from the list and changes only when it is read or given to setCount.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.framework.collections.ItemList;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.lang.xml.XmlWriter;

public class TableColumns extends FormElementBase {
	//#region Private Fields
	private long count;
	/**
	 * Created in resetDefaults; readContent, addNewColumn and write all add to it or walk it.
	 */
	private ItemList<TableColumn> columns;
	//#endregion

	//#region Reading
	@Override
	protected void readContent(XmlReader reader) {
		// Kept so the loop below can recognise this element's own closing node by name.
		String elementName = reader.getLocalName();
		readAttributes(reader);
		if (!reader.isEmptyElement()) {
			boolean skipSubtree = false;
			// reads child elements up to the closing tag of this element
			while ((skipSubtree && !reader.isEof() || reader.read()) && ((reader.getNodeType() != 15) || (!StringUtil.areEqual(reader.getLocalName(), elementName)))) {
				skipSubtree = false;
				if (reader.getNodeType() == 1) {
					// childNameTable mixes the child name (index 0) with the attribute name count
					// (index 1). Here only index 0 is acted on, and any other element, including
					// one named count, is skipped whole.
					switch (childNameTable.indexOf(reader.getLocalName())) {
						case 0:
							TableColumn tableColumn = new TableColumn(reader);
							// Columns are appended in document order, and write emits them in that
							// same order.
							columns.addItem(tableColumn);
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

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			// Only index 1, count, is stored; an attribute named tableColumn maps to 0 and is
			// ignored like any unknown name.
			switch (childNameTable.indexOf(getAttributeName(reader))) {
				case 1:
					count = BitOps.convert(ValueConverter.parse(reader.getValue()), 11);
					break;
				default:
					break;
			}
		}
		// Puts the reader back on the element, so readContent's isEmptyElement check refers to the
		// element itself.
		reader.moveToElement();
	}
	//#endregion

	//#region Constuction. Initialization and Reseting.
	public TableColumns(XmlReader reader) {
		readElement(reader);
	}

	public TableColumns() {
		init();
	}

	@Override
	protected void resetDefaults() {
		// 4294967295L marks an unset value; such values are not written
		count = 4294967295L;
		// A fresh empty list on each reset, so columns read or added before the reset are dropped.
		columns = new ItemList<TableColumn>();
	}

	@Override
	protected void initChildren() {
		columnFactory = new TableColumn.TableColumnFactory() {
			@Override
			public TableColumn create() {
				// Delegates to addNewColumn, so every column this factory creates is already in
				// the list.
				return addNewColumn();
			}
		};
		columnHandler = new TableColumn.TableColumnHandler() {
		};
	}

	@Override
	protected void initLinks() {
	}
	//#endregion

	//#region Writing
	@Override
	public void write(String ns, XmlWriter writer, String elementName) {
		writer.writeStartElement(ns, elementName, null);
		// While count is still at the sentinel, the attribute is omitted. For example, a
		// TableColumns built with the no-arg constructor writes only its tableColumn children
		// unless setCount is called.
		if (BitOps.convert(Long.valueOf(count), 10) != BitOps.convert(Long.valueOf(4294967295L), 10)) {
			writer.writeAttribute("count", ValueConverter.format(count));
		}
		for (TableColumn tableColumn : columns) {
			tableColumn.write("ssml", writer, "tableColumn");
		}
		writer.writeEndElement();
	}
	//#endregion

	//#region Support FormElement
	public TableColumn.TableColumnFactory getColumnFactory() { return columnFactory; }
	private TableColumn.TableColumnHandler columnHandler;
	//#endregion

	//#region Properties
	public void setCount(long count) {
		// Does not look at columns, so keeping count equal to the number of columns is up to the
		// caller.
		this.count = count;
	}
	//#endregion

	//#region static Constructor
	static {
		// Position matters here: readContent acts on index 0 and readAttributes acts on index 1.
		childNameTable = new NameIndex(
				"tableColumn",
				"count"
		);
	}
	//#endregion

	private static final NameIndex childNameTable;
	private TableColumn.TableColumnFactory columnFactory;

	/**
	 * Builds a default TableColumn through its no-arg constructor and appends it before returning.
	 * A caller's later setId or setName therefore changes the object that is already in the list.
	 */
	private TableColumn addNewColumn() {
		TableColumn column = new TableColumn();
		columns.addItem(column);
		return column;
	}
}
