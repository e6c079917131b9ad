/*
 * Holds one worksheet of a chart's embedded spreadsheet data, reading cells and table references
 * from an Open XML worksheet part and writing them back. Construction builds a row and cell store
 * (ChartDataRow), a table collection and a style collection, then calls load only when both a part
 * and a shared string table are given. load fills the column list, passes sheetData to the row
 * store and wraps each referenced table definition as a TablePart. save reads worksheetPart, which
 * only load sets, so load must run before save; save then rebuilds tableParts and sheetData from
 * the in-memory cells.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

/// <summary>
/// Represents worksheet in a chart embedded excel data source.
/// </summary>
public class ChartDataWorksheet implements IChartDataWorksheet, IHasParent {

    private String name = "*";
    private WorksheetHelper helper;
    TableParts tables;
    WorksheetPart worksheetPart;
    private final ChartDataWorkbookHolder parent;

    /// <summary>
    /// Returns the name of IWorksheet.
    /// IWorksheet name.
    /// </summary>
    @Override
    public final String getName() {
        return name;
    }

    /// <summary>
    /// Returns the index of IWorksheet.
    /// IWorksheet index.
    /// </summary>
    @Override
    public final int getIndex() {
        return index;
    }

    private int index;
    private StyleCollection _styles;

    /**
     * Builds an empty worksheet: with no part, initialize skips load, so worksheetPart stays null
     * until load is called.
     */
    ChartDataWorksheet(ChartDataWorkbookHolder parent) {
        this.parent = parent;
        setHelper(new WorksheetHelper(this));
        initialize(parent, null, null);
    }

    /**
     * The part is read at once, but only if both part and sharedStringTable are non-null.
     */
    ChartDataWorksheet(ChartDataWorkbookHolder parent, XmlPart part, SharedStringTable sharedStringTable) {
        this.parent = parent;
        setHelper(new WorksheetHelper(this));
        initialize(parent, part, sharedStringTable);
    }

    /**
     * The cell store and table collection must exist before load runs at the end, because load
     * writes rows and tables into them.
     */
    private void initialize(ChartDataWorkbookHolder parent, XmlPart part, SharedStringTable sharedStringTable) {
        m_SheetDataWriter = new ChartDataRow(this);
        tables = new TableParts(this);
        _styles = new StyleCollection();
        if (part != null && sharedStringTable != null) {
            this.load(part, sharedStringTable);
        }

    }

    final void setName(String value) {
        name = value;
    }

    final void setIndex(int value) {
        index = value;
    }

    final TableParts getTableParts() {
        return tables;
    }

    private ChartDataRow m_SheetDataWriter;
    final ChartDataRow getSheetDataWriter() {
        return m_SheetDataWriter;
    }

    private long version;

    final long getVersion() {
        return version;
    }

    final void setVersion(long value) {
        version = value;
    }

    final ChartDataWorkbook getWorkbook() {
        return parent.getWorkbook();
    }

    final StyleCollection getStyles() {
        return _styles;
    }

    final WorksheetHelper getHelper() {
        return helper;
    }

    private void setHelper(WorksheetHelper value) {
        helper = value;
    }

    /**
     * Column definitions from the cols element, collected before rows are read so readRows
     * receives them.
     */
    private List<ColumnElement> columns = new List<ColumnElement>();

    final void load(XmlPart part, SharedStringTable sharedStringTable) {
        // The part's content must be a WorksheetPart; the back-link lets its sheetDataWriter reach
        // this worksheet.
        worksheetPart = (WorksheetPart) part.getContent();
        worksheetPart.sheetDataWriter.worksheet = this;

        XmlElement2 cols;
        XmlElement2 sheetData = part.findChild("sheetData", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        if ((cols = part.findChild("cols", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")) != null) {
            // Each col element is cast to ColumnElement, so the XML layer must already have built
            // that subtype.
            for (XmlElement2 element : cols.findChildren("col", "http://schemas.openxmlformats.org/spreadsheetml/2006/main")) {
                columns.addItem(((ColumnElement) element));
            }

        }
        if (sheetData != null) {
            m_SheetDataWriter.readRows(sheetData, columns);
        }

        XmlElement2 tablePartsElement = worksheetPart.getRootElement().findChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
        if (tablePartsElement != null) {
            XmlElement2[] tablePartParts = tablePartsElement.findChildren("tablePart", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            for (XmlElement2 tablePart : tablePartParts) {

                // A tablePart points to its table definition through r:id; the table-type
                // relationship with that id gives the package path of the definition part.
                String id = tablePart.getAttributeValue("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                for (Relationship relation : worksheetPart.relationships) {
                    if (StringUtil.equals(relation.getType(), "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table") && StringUtil.equals(id, relation.getId())) {
                        // The break keeps it to one TablePart per tablePart element, even if
                        // several relationships match.
                        PartEntry partEntry = getWorkbook().openPackage.parts.get_Item(relation.getTarget());
                        TablePart tpTablePart = new TablePart(this, ((TablePartDefinition) partEntry.part));
                        tables.add(tpTablePart);
                        break;
                    }

                }
            }

        }

    }

    /**
     * Table references are rebuilt only when at least one row exists; sheetData is cleared and
     * refilled from the cells in every case.
     */
    final void save(XmlWriter writer) {
        XmlElement2 sheetData = worksheetPart.getRootElement().findChild("sheetData", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

        if (getSheetDataWriter().getRowCount() > 0) {
            // Delete all old table parts with associated table definition parts.
            worksheetPart.getRootElement().removeChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            XmlElement2 end = worksheetPart.getRootElement().findChild("extLst", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            // Without extLst, or when extLst holds no tableParts, a fresh tableParts element is
            // appended; otherwise the one found under the extension list is used.
            XmlElement2 tableParts = (end == null || end.findExtensionChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main") == null) ? worksheetPart.getRootElement().addChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main") : end.findExtensionChild("tableParts", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
            // Each child of the chosen tableParts names a table definition by r:id, and the
            // matching part is removed from the package. A freshly added element has no children,
            // so this only acts on entries found under extLst.
            if (tableParts != null) {
                for (Iterator iterator = tableParts.iterator(); iterator.hasNext(); ) {
                    String id = ((XmlElement2) iterator.next()).getAttributeValue("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                    for (Relationship relation : worksheetPart.relationships) {
                        if (StringUtil.equals(relation.getType(), "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table") && StringUtil.equals(id, relation.getId())) {
                            getWorkbook().openPackage.parts.removeItemByKey(relation.getTarget());
                            break;
                        }

                    }
                }
            }

            // An empty prefix writes tableParts and each tablePart without a namespace prefix.
            tableParts.setPrefix("");
            for (TablePart tablePart : tables) {
                XmlElement2 element = tableParts.addChild("tablePart", "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
                // The id of the table relationship for the table's part is stored as r:id, linking
                // the new element to its definition; writeBack follows once the reference exists.
                element.setAttribute("id", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", worksheetPart.getRelationshipCollection().getOrAddRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table", tablePart.worksheetPart.sheetDataWriter.part).getId());
                element.setPrefix("");
                tablePart.writeBack();
            }

        }

        // Old rows are dropped; sheetData is regenerated entirely from the current cells.
        sheetData.removeAll();

        // Regroups cells by 1-based row number, then by column. For example, a cell with getRow()
        // 0 and getColumn() 2 lands under row key 1, column key 2.
        SortedList<Integer, SortedList<Integer, ChartDataCell>> sortedCells = new SortedList<Integer, SortedList<Integer, ChartDataCell>>();

        // The keys of the two outer levels of cells are not used; only each cell's own row and
        // column decide where it goes.
        for (SortedList<Integer, SortedList<Integer, ChartDataCell>> dic : getSheetDataWriter().cells.getValues()) {
            for (SortedList<Integer, ChartDataCell> item : dic.getValues()) {
                for (ChartDataCell cell : item.getValues()) {
                    // Relies on get_Item returning null for a missing key, and creates the row
                    // bucket on the first cell of that row.
                    if (sortedCells.get_Item(cell.getRow() + 1) == null) {
                        sortedCells.addItem(cell.getRow() + 1, new SortedList<Integer, ChartDataCell>());
                    }

                    sortedCells.get_Item(cell.getRow() + 1).addItem(cell.getColumn(), cell);
                }

            }
        }

        // One row element per key, with rowIndex set to the 1-based key.
        for (int key : sortedCells.getKeys())        {
            // Add data rows
            RowElement row = ((RowElement) sheetData.addChild("row", sheetData.getNamespaceURI()));
            row.setPrefix("");
            row.setRowIndex(key);
            // A row is marked hidden only when its first cell is hidden; the flags on the other
            // cells do not affect the row.
            if (sortedCells.get_Item(key).size() > 0 && sortedCells.get_Item(key).getValues().get_Item(0).isHidden()) {
                row.setHidden(true);
            }
            for (ChartDataCell cellItem : sortedCells.get_Item(key).getValues()) {
                cellItem.writeXml(row);
            }
        }

    }

    /// <summary>
    /// Gets a parent object.
    /// </summary>
    @Override
    public final IHasParent getParent_Immediate() {
        return parent;
    }
}
