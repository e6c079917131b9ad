/*
 * Represents one worksheet in a WorksheetCollection, reading its columns, cells and table
 * references from worksheet XML and writing them back. Loading stores the col definitions, passes
 * the sheetData element and those columns to a WorksheetCellIndex, and resolves each tablePart
 * through the sheet's relationships to a table part in the shared workbook state. Saving, when the
 * cell index reports tables, rebuilds the table references and removes the old table parts, then
 * rebuilds sheetData from the cell index with one row element per 1-based row. saveToXml relies on
 * the document field that loadFromXml sets.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.drawing.charts.collections.generic.Dictionary;
import com.belvovio.comparison.internal.office.drawing.charts.collections.generic.List;
import com.belvovio.comparison.internal.office.drawing.charts.collections.generic.ReadOnlyList;
import com.belvovio.comparison.internal.spreadsheet.schema.ColumnInfo;
import com.belvovio.comparison.internal.spreadsheet.schema.GenericElement;
import com.belvovio.comparison.internal.office.drawing.charts.spreadsheet.PackagePart;
import com.belvovio.comparison.internal.office.drawing.charts.spreadsheet.Relationship;
import com.belvovio.comparison.internal.spreadsheet.schema.Row;
import com.belvovio.comparison.internal.office.drawing.charts.spreadsheet.SaveContext;
import com.belvovio.comparison.internal.spreadsheet.schema.SpreadsheetDocumentContext;
import com.belvovio.comparison.internal.spreadsheet.schema.TablePart;
import com.belvovio.comparison.internal.spreadsheet.schema.XmlElement;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.office.drawing.charts.system.lang.StringUtil;
import com.belvovio.comparison.internal.office.drawing.charts.system.runtime.Operators;

import java.util.Iterator;

public class WorksheetPart implements IWorksheet, ParentNode
{
	@Override
	public final String getName() {
		return this.name;
	}

	private String name;
	public final int getIndex() {
		return this.index;
	}

	private int index;
	private final WorksheetCollection parent;
	/**
	 * Passes null part and table to initialize, so nothing is loaded and worksheetDocument stays
	 * null.
	 */
	WorksheetPart(WorksheetCollection parent) {
		this.parent = parent;
		initialize(parent, null, null);
	}

	WorksheetPart(WorksheetCollection parent, GenericElement part, SharedStringTable sst) {
		this.parent = parent;
		initialize(parent, part, sst);
	}

	/**
	 * Resets every container and sets the placeholder name "*" before any loading, so loadFromXml
	 * always fills empty containers; XML is read only when both part and sst are non-null.
	 */
	private void initialize(WorksheetCollection parent, GenericElement part, SharedStringTable sst) {
        this.name = "*";
        this.columns = new List<ColumnInfo>();
        this.sheetData = new WorksheetCellIndex(this);
        this.tableParts = new TableBuilder(this);
        this.extensions = new WorksheetSettings();
		if (part != null && sst != null)
			loadFromXml(part, sst);
	}
	void setName(String value) {
		this.name = value;
	}
	void setIndex(int value) {
		this.index = value;
	}
    SpreadsheetDocumentContext worksheetDocument;
	private List<ColumnInfo> columns;
	TableBuilder tableParts;
	private WorksheetCellIndex sheetData;

	TableBuilder getTableParts() {
		return this.tableParts;
	}

	WorksheetCellIndex getSheetData() {
		return this.sheetData;
	}

	private long timestamp;
	void setTimestamp(long value) {
		this.timestamp = value;
	}
	WorkbookState getWorkbookState() {
		return this.parent.workbookState;
	}

	private WorksheetSettings extensions;
	WorksheetSettings getExtensions() {
		return extensions;
	}

	void loadFromXml(GenericElement part, SharedStringTable sst) {
		// Establish worksheet document
		this.worksheetDocument = (SpreadsheetDocumentContext) part.getDocument();
		this.worksheetDocument.node.owner = this;

		// Read sheet data
		XmlElement sheetDataElement = part.getChild("sheetData", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		XmlElement colsElement = part.getChild("cols", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

		if (colsElement != null) {
			for (XmlElement colElement : colsElement.getChildren("col", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")) {
				// Each col element is cast straight to ColumnInfo, so the document must have
				// produced ColumnInfo instances for col elements.
				this.columns.addItem((ColumnInfo) colElement);
			}
		}

		// Columns are collected before the cells are read, so the cell index receives the full
		// column list; a sheet without sheetData keeps an empty index.
		if(sheetDataElement != null) this.sheetData.readSheetData(sheetDataElement, this.columns);
		// Parse table parts
		XmlElement xmlTableParts = this.worksheetDocument.getWorksheet().getChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

		if (xmlTableParts != null) {

			XmlElement[] tablePartNodes = xmlTableParts.getChildren("tablePart", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

			for (XmlElement tablePartNode : tablePartNodes) {
				// The relationship id is matched against this sheet's relationships; only a
				// relationship of the table type with the same id counts, and the first match ends
				// the search.
				String relationId = tablePartNode.getAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
				Iterator relationshipIterator = this.worksheetDocument.relationships.getEnumerator();
				try {
					while (relationshipIterator.hasNext()) {
						Relationship relationship = (Relationship) relationshipIterator.next();
						if (StringUtil.isEqual(relationship.getType(), "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table") && StringUtil.isEqual(relationId, relationship.getId())) {
							// The relationship key selects a package part from the workbook's
							// parts, and that part's TablePart is wrapped in a TableColumns
							// registered with tableParts. A tablePart with no matching
							// relationship adds nothing.
							PackagePart part2 = this.getWorkbookState().workbookPart.parts.get_Item(relationship.getKey());
							TableColumns tableParts1 = new TableColumns(this, (TablePart) part2.part);
							this.tableParts.addTable(tableParts1);
							break;
						}
					}
				} finally {
					// Disposes the enumerator only when it implements IDisposable, and does so
					// even if a cast or lookup above throws.
					if (Operators.is(relationshipIterator, IDisposable.class)) {
						((IDisposable) relationshipIterator).dispose();
					}
				}
			}


		}
	}

	void saveToXml(SaveContext context) {
		// Serialize sheet data
		XmlElement sheetDataElement = this.worksheetDocument.getWorksheet().getChild("sheetData", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

		// Table markup is changed only when the cell index reports at least one table; otherwise
		// the existing tableParts and table package parts are left as they are.
		if (this.getSheetData().tableSize() > 0) {
			// Any tableParts directly under the worksheet is removed first, so the choice below
			// either creates a new one or falls back to the one inside extLst.
			this.worksheetDocument.getWorksheet().removeChildren("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			XmlElement extensionList = this.worksheetDocument.getWorksheet().getChild("extLst", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			// Without extLst, or when extLst holds no tableParts, a new tableParts child is added to
			// the worksheet. Otherwise the tableParts inside extLst is reused.
			XmlElement xml_table_parts = extensionList == null || extensionList.findChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main") == null
					? this.worksheetDocument.getWorksheet().addChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
					: extensionList.findChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
			if (xml_table_parts != null) {
				// Drop the workbook parts of the table relationships referenced so far
				Iterator elementIterator = xml_table_parts.iterator();
				while (elementIterator.hasNext()) {
					String resourceId = ((XmlElement) elementIterator.next()).getAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
					Iterator relationshipIterator = this.worksheetDocument.relationships.getEnumerator();
					try {
						while (relationshipIterator.hasNext()) {
							Relationship relationship = (Relationship) relationshipIterator.next();
							if (StringUtil.isEqual(relationship.getType(), "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table") && StringUtil.isEqual(resourceId, relationship.getId())) {
								this.getWorkbookState().workbookPart.parts.removeItemByKey(relationship.getKey());
								break;
							}
						}
					} finally {
						if (Operators.is(relationshipIterator, IDisposable.class)) {
							((IDisposable) relationshipIterator).dispose();
						}
					}
				}
			}
			xml_table_parts.setPrefix("");
			// Each registered table gets a new tablePart whose relationship id is found by the
			// table type and the table element node's id, and then writes its own columns.
			Iterator tableIterator = this.tableParts.tableIterator();
			try {
				while (tableIterator.hasNext()) {
					TableColumns tableColumn = (TableColumns) tableIterator.next();

					XmlElement xml_table_part = xml_table_parts.addChild("tablePart", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
					xml_table_part.setAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
							this.worksheetDocument.getRelationships().findByTypeAndKey("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table", tableColumn.tableElement.node.id).getId());

					xml_table_part.setPrefix("");
					tableColumn.writeColumns();
				}
			} finally {
				if (Operators.is(tableIterator, IDisposable.class)) {
					((IDisposable) tableIterator).dispose();
				}
			}
		}

		// Consolidate sheet data
		sheetDataElement.removeAll();

		// Group cells by 1-based row index, then by column
		Dictionary cells = new Dictionary<>();

		// Cells are regrouped by walking the two dictionary levels of cellTable and the cells held
		// in each innermost dictionary.
		Iterator cell_cols = this.getSheetData().cellTable.values().iterator();
		while (cell_cols.hasNext()) {
			Iterator cell_rows = ((Dictionary) cell_cols.next()).values().iterator();
			while (cell_rows.hasNext()) {
				for (ChartCell cell : (ReadOnlyList<ChartCell>) ((Dictionary) cell_rows.next()).values()) {
					// Row keys are 1-based: a cell with getRow() 0 and getColumn() 2 goes under
					// row key 1, column key 2. A row's inner dictionary is created when its first
					// cell arrives.
					if (cells.get_Item(cell.getRow()+1) == null)
						cells.addItem(Integer.valueOf(cell.getRow()+1), new Dictionary());

					((Dictionary) cells.get_Item(cell.getRow()+1)).addItem(Integer.valueOf(cell.getColumn()), cell);
				}
			}
		}

		// Appends one row element for each row key, in the order cells.keys() yields them, and
		// sets its row index to that 1-based key.
		Iterator rowIndexes = cells.keys().iterator();
		while (rowIndexes.hasNext()) {
			int rowIx = (Integer) rowIndexes.next();
			Row rowElement = (Row) sheetDataElement.addChild("row", sheetDataElement.getNamespaceURI());
			rowElement.setPrefix("");
			rowElement.setRowIndex(rowIx);
			// Only the first cell in the row's dictionary decides the hidden flag; isHidden on the
			// other cells is not checked.
			if(((Dictionary) cells.get_Item(rowIx)).size() > 0 && ((ChartCell) ((Dictionary) cells.get_Item(rowIx)).values().get_Item(0)).isHidden())
				rowElement.setHidden(true);
			Iterator rowCells = ((Dictionary) cells.get_Item(rowIx)).values().iterator();
			while (rowCells.hasNext()) {

				((ChartCell) rowCells.next()).writeXml(rowElement);
			}
		}
	}

	@Override
	public ParentNode getParent() {
		return this.parent;
	}

}
