/*
 * Models a worksheet's used area as a grid of cells, with matching row and column views and a list
 * of areas read from nK(). The constructor first fixes the first and last row and column. From
 * those bounds it builds the areas, the rows, the columns and a flat row-major cell list, matching
 * each position to an address in the supplied list. Each builder creates its own CellItem objects,
 * so one worksheet position appears as three separate items: one in its row, one in its column and
 * one in the flat list. getChildren returns only the flat list.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model2.CellBounds;
import com.belvovio.comparison.cells.model.changes.CellAddress;
import com.belvovio.comparison.cells.model.changes.CellChange;
import com.belvovio.comparison.cells.model.changes.CellSheet;
import com.belvovio.comparison.cells.model.changes.ColumnTextChange;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.RowTextChange;
import com.belvovio.comparison.internal.sheet.layout.ag;
import com.belvovio.comparison.internal.sheet.layout.CellCollection;
import com.belvovio.comparison.internal.sheet.layout.gt;
import com.belvovio.comparison.internal.sheet.layout.Worksheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class Range extends CellSheet {
    private final CellCollection worksheet;
    private final List<CellAddress> cells;
    private int lastRow;
    private int lastColumn;
    private List<CellBounds> regions;
    private List<CellChange> cellList;
    private List<RowTextChange> rows;
    private List<ColumnTextChange> columns;
    private int firstRow;
    private int firstColumn;

    @Override
    public String getTypeName() {
        return "Range";
    }

    /**
     * rowEnd is the largest do__2() among the SV() entries, or -1 when there are none, and it can
     * only raise the last row. With entries ending at 7 and 12 and a bound of 10, the last row
     * becomes 12.
     */
    private void initBounds(Worksheet worksheet) {
        int rowEnd = -1;
        for (Iterator iterator = worksheet.SV().iterator(); iterator.hasNext();) {
            gt table = (gt) iterator.next();
            if (table.do__2() > rowEnd) {
                rowEnd = table.do__2();
            }
        }

        int columnEnd = -1;
        // Whether oc() is present decides which set of SI() bounds is used; each branch sets all
        // four bounds.
        if (worksheet.SI().oc() != null) {
            this.setLastRow(rowEnd > worksheet.SI().oc().dt() ? rowEnd : worksheet.SI().oc().dt());
            this.setFirstRow(worksheet.SI().nV());
            this.setFirstColumn(worksheet.SI().nX());
            this.setLastColumn(columnEnd > worksheet.SI().nY() ? columnEnd : worksheet.SI().nY());
        } else {
            this.setLastRow(rowEnd > worksheet.SI().fq() ? rowEnd : worksheet.SI().fq());
            this.setFirstRow(worksheet.SI().dB());
            this.setFirstColumn(worksheet.SI().dA());
            this.setLastColumn(worksheet.SI().fr());
        }
    }

    /**
     * Order matters here. The bounds must exist before any builder runs, this.worksheet must be
     * set before buildRegions reads it, and cells must be set before the row, column and cell
     * builders look up addresses.
     */
    public Range(Worksheet worksheet, List<CellAddress> cells) {
        initBounds(worksheet);
        this.worksheet = worksheet.SI();
        // buildRegions fills the lazily created list and returns it, so setRegions stores that
        // same list.
        setRegions(buildRegions());
        this.cells = cells;
        setRows(buildRows());
        setColumns(buildColumns());
        setStyleChanges(new ArrayList<>());

        setCellList(buildCellList());
    }

    private List<CellChange> buildCellList() {
        List<CellChange> result = new ArrayList<>();

        // Row-major and inclusive at both ends: rows 1..2 and columns 0..1 give (1,0), (1,1),
        // (2,0), (2,1). Every position gets a CellItem, with a null address when none matches.
        for (int row = getFirstRow(); row <= getLastRow(); row++) {
            for (int column = getFirstColumn(); column <= getLastColumn(); column++) {
                CellAddress cellAddress = findCell(this.cells, row, column);
                CellChange cellChange = new CellItem(this.worksheet.v(row, column), cellAddress);
                result.add(cellChange);
            }

        }

        return result;
    }

    /**
     * A linear search that returns the first match, so a later duplicate address for the same
     * position is never picked. The cost grows with the size of the list for every cell.
     */
    private CellAddress findCell(List<CellAddress> cells, int row, int column) {
        for (CellAddress cell : cells) {
            if (cell.getRow() == row && cell.getColumn() == column) {
                return cell;
            }
        }

        return null;
    }

    @Override
    public final List<RowTextChange> getRows() {
        return rows;
    }

    @Override
    public final void setRows(List<RowTextChange> value) {
        rows = value;
    }

    @Override
    public final List<ColumnTextChange> getColumns() {
        return columns;
    }

    @Override
    public final void setColumns(List<ColumnTextChange> value) {
        columns = value;
    }

    @Override
    public List<CellChange> getAllCells() {
        return getCellList();
    }

    @Override
    public int getFirstRow() {
        return firstRow;
    }

    @Override
    public void setFirstRow(int value) {
        firstRow = value;
    }

    @Override
    public int getFirstColumn() {
        return firstColumn;
    }

    @Override
    public void setFirstColumn(int value) {
        firstColumn = value;
    }

    public int getLastRow() {
        return lastRow;
    }

    public void setLastRow(int value) {
        lastRow = value;
    }

    public int getLastColumn() {
        return lastColumn;
    }

    public void setLastColumn(int value) {
        lastColumn = value;
    }

    @Override
    public List<CellBounds> getAreas() {
        return getRegions();
    }

    private List<CellBounds> buildRegions() {
        // Each nK() area is copied, field by field, into a new CellBounds.
        for (ag area : (ArrayList<ag>) this.worksheet.nK()) {
            CellBounds bounds = new CellBounds();
            bounds.setRight(area.aHn);
            bounds.setBottom(area.aHl);
            bounds.setLeft(area.aHm);
            bounds.setTop(area.aHk);
            getRegions().add(bounds);
        }

        return getRegions();
    }

    @Override
    public Object getSource() {
        return null;
    }

    @Override
    public List<ComparisonChange> getChildren() {
        // Holds only the flat cell list; the rows and columns are not children.
        List<ComparisonChange> children = new ArrayList<>();
        for (CellChange cell : getAllCells()) {
            children.add(cell);
        }

        return children;
    }

    private List<ColumnTextChange> buildColumns() {
        List<ColumnTextChange> columns = new ArrayList<>();

        for (int column = getFirstColumn(); column <= getLastColumn(); column++) {
            // Rows are clipped to 0..nI().getCount() inclusive, nI() being the collection that row
            // heights come from, while the width comes from ob(). The Column arguments go last row
            // first, then first row.
            Column s = new Column(this.worksheet, column, this.worksheet.ob().cV(column).getWidth(), 0, worksheet.nI().getCount(), cells, getLastRow(), getFirstRow());
            columns.add(s);
        }

        return columns;
    }

    private List<RowTextChange> buildRows() {
        List<RowTextChange> rows = new ArrayList<>();

        for (int row = getFirstRow(); row <= getLastRow(); row++) {
            // Mirrors buildColumns with the axes swapped. Columns are clipped to
            // 0..ob().getCount(), and both the height and the wrap flag are read from the nI()
            // entry for the row.
            Row s = new Row(worksheet, row, worksheet.nI().gE(row).getHeight(), 0, worksheet.ob().getCount(), cells, getLastColumn(), getFirstColumn());
            s.setWrapped(worksheet.nI().gE(row).HW());
            rows.add(s);
        }

        return rows;
    }

    /**
     * Created on first use, so buildRegions and any caller never see null.
     */
    private List<CellBounds> getRegions() {
        if (regions == null) {
            regions = new ArrayList<>();
        }

        return regions;
    }

    private void setRegions(List<CellBounds> value) {
        regions = value;
    }

    /**
     * Uses the same lazy creation, so this returns an empty list before setCellList runs.
     */
    private List<CellChange> getCellList() {
        if (cellList == null) {
            cellList = new ArrayList<>();
        }

        return cellList;
    }

    private void setCellList(List<CellChange> value) {
        cellList = value;
    }
}
