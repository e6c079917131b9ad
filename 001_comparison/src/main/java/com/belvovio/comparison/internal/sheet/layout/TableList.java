/*
 * Keeps a worksheet's tables in order and names each new one "Table" plus the owner name
 * registry's nextId, which is incremented before every creation. New tables go through
 * addTableEntry, which also indexes them under their upper-cased display name in the registry's
 * tablesByName map. copyFrom and copyRegion clone tables from another list in two passes, first
 * the tables, then their columns once every copy is in place. Removal goes through removeAt so the
 * workbook link index is updated for the removed table. The state field switches between a default
 * and an active table-state object.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.util.NumberFormatter;
import com.belvovio.comparison.internal.sheet.layout.common.util.StringUtils;
import com.belvovio.comparison.internal.sheet.layout.platform.runtime.collections.ContinuationWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TableList extends BaseList<Table>
{
    private final Worksheet owner;
    /**
     * Starts as a DefaultTableState; enableState swaps in an ActiveTableState and resetState
     * restores a fresh default.
     */
    TableState state;
    
    TableList(final Worksheet owner) {
        this.owner = owner;
        this.state = new DefaultTableState(this);
    }
    
    /**
     * Does nothing on an empty list; otherwise switches to active state and has each table, from
     * last to first, ensure its style indexer.
     */
    void enableState() {
        if (this.getCount() < 1) {
            return;
        }
        this.state = new ActiveTableState(this);
        for (int i = this.getCount() - 1; i > -1; --i) {
            this.items.get(i).ensureStyleIndexer();
        }
    }
    
    void resetState() {
        this.state = new DefaultTableState(this);
    }
    
    // Generates "TableN" names from the registry counter until one is not taken.
    String makeUniqueName(String s) {
        // Every taken name costs one nextId increment and the shared counter is never rolled back;
        // for example, if the given name and the names built from nextId 5 and 6 are all taken,
        // the loop returns the name built from 7 and leaves nextId at 7.
        while (NameLookup.find(this.owner.nameRegistry, s) != null) {
            final NameRegistry nameRegistry = this.owner.nameRegistry;
            ++nameRegistry.nextId;
            s = "Table" + NumberFormatter.format(this.owner.nameRegistry.nextId);
        }
        return s;
    }
    
    /**
     * Replaces this list's contents with copies of list's tables, each under a new id from nextId.
     */
    void copyFrom(final TableList list, final CopyOptions copyOptions) {
        this.clear();
        // b is true when the source belongs to another name registry and the copy is not external;
        // then a source table keeps its display name if no table here uses it. When b is false the
        // generated name is passed through makeUniqueName.
        final boolean b = list.getOwner().nameRegistry != this.owner.nameRegistry && !copyOptions.isExternal();
        for (int i = 0; i < list.getCount(); ++i) {
            final Table table = list.getTable(i);
            final NameRegistry nameRegistry = this.owner.nameRegistry;
            // nextId is incremented for every source table, even when the source name is kept, and
            // the new Table receives that id.
            ++nameRegistry.nextId;
            String s = "Table" + NumberFormatter.format(this.owner.nameRegistry.nextId);
            if (b && NameLookup.find(this.owner.nameRegistry, table.resolveDisplayName()) == null) {
                s = table.resolveDisplayName();
            }
            if (!b) {
                s = this.makeUniqueName(s);
            }
            final Table table2 = new Table(this, s, this.owner.nameRegistry.nextId);
            table2.copyFrom(table, copyOptions);
            this.addTableEntry(table2);
            // Records the source table's sheet index together with the copy's in copyOptions.
            copyOptions.recordTableMapping(table.getSheetIndex(), table2.getSheetIndex());
        }
        // Columns are copied only after every table has been added and its mapping recorded;
        // getTable(j) relies on each copy sitting at the same index as its source in the cleared
        // list.
        for (int j = 0; j < list.getCount(); ++j) {
            final Table table3 = list.getTable(j);
            this.getTable(j).getColumns().copyFrom(table3.getColumns(), copyOptions);
        }
    }
    
    /**
     * Copies tables of list lying inside source area box into target area box2 here, and, on the
     * same worksheet, can extend a table the target touches and fill copyOptions.rowMaps with
     * column mappings.
     */
    void copyRegion(final TableList list, final Box box, final Box box2, final CopyOptions copyOptions) {
        // Tables fully covered by the target area are dropped first.
        for (int i = this.getCount() - 1; i >= 0; --i) {
            final Table table = this.getTable(i);
            final int startRow = table.getStartRow();
            final int startColumn = table.getStartColumn();
            final int endRow = table.getEndRow();
            final int endColumn = table.getEndColumn();
            // The test accepts a box whose endRow is one less than the table's; for example, a
            // table on rows 2..10 counts as covered by a box on rows 2..9.
            if (box2.startRow <= startRow && box2.startColumn <= startColumn && box2.endRow >= endRow - 1 && box2.endColumn >= endColumn) {
                this.removeAt(i);
            }
        }
        final int count = list.getCount();
        final ArrayList<Table> list2 = new ArrayList<Table>();
        for (int j = 0; j < count; ++j) {
            final Table table2 = list.getTable(j);
            final int startRow2 = table2.getStartRow();
            final int startColumn2 = table2.getStartColumn();
            final int endRow2 = table2.getEndRow();
            final int endColumn2 = table2.getEndColumn();
            // Same coverage rule as above, applied to source tables against the source box.
            if (box.startRow <= startRow2 && box.startColumn <= startColumn2 && box.endRow >= endRow2 - 1 && box.endColumn >= endColumn2) {
                final NameRegistry nameRegistry = this.owner.nameRegistry;
                ++nameRegistry.nextId;
                final Table table3 = new Table(this, "Table" + NumberFormatter.format(this.owner.nameRegistry.nextId), this.owner.nameRegistry.nextId);
                table3.copyFrom(table2, copyOptions);
                // The copy keeps the source's row and column span and moves by the offset between
                // the boxes; for example, source rows 5..8 with box.startRow 3 and box2.startRow
                // 10 give rows 12..15.
                final int n = endRow2 - startRow2;
                final int n2 = endColumn2 - startColumn2;
                table3.setStartRow(box2.startRow + table2.getStartRow() - box.startRow);
                table3.setStartColumn(box2.startColumn + table2.getStartColumn() - box.startColumn);
                table3.setEndRow(table3.getStartRow() + n);
                table3.setEndColumn(table3.getStartColumn() + n2);
                this.addTableEntry(table3);
                // Source and copy are stored as adjacent pairs for the column pass at the end.
                list2.add(table2);
                list2.add(table3);
            }
            else if (list.getOwner() == this.owner && box2.startRow == startRow2 && box2.endRow == endRow2) {
                // Both start true when the target begins in the column just right of the table; b2
                // keeps that first answer to choose the side to extend, while b may also be set
                // below.
                boolean b = box2.startColumn == endColumn2 + 1;
                final boolean b2 = box2.startColumn == endColumn2 + 1;
                boolean b3 = false;
                // With adjustFormulas, a source box that spans the table's rows and lies within
                // its columns sets b3 when the target also lies inside the table, or sets both b
                // and b3 when the target touches the table's left or right edge.
                if (copyOptions.adjustFormulas) {
                    if (box.startRow <= startRow2 && box.endRow >= endRow2 && box.startColumn >= startColumn2 && box.endColumn <= endColumn2) {
                        if (box2.startColumn >= startColumn2 && box2.endColumn <= endColumn2) {
                            b3 = true;
                        }
                        else if (box2.endColumn + 1 == startColumn2 || box2.startColumn == endColumn2 + 1) {
                            b = true;
                            b3 = true;
                        }
                    }
                }
                // Extends to box2.endColumn on the right when b2, otherwise starts from
                // box2.startColumn on the left; the checks below keep the table from shrinking.
                // For example, a table in columns 4..6 with a target in 7..8 becomes 4..8.
                if (b) {
                    int newStartColumn = b2 ? table2.getStartColumn() : box2.startColumn;
                    int newEndColumn = b2 ? box2.endColumn : table2.getEndColumn();
                    table2.getColumns().clear();
                    if (newStartColumn > startColumn2) {
                        newStartColumn = startColumn2;
                    }
                    if (newEndColumn < endColumn2) {
                        newEndColumn = endColumn2;
                    }
                    // resize runs only when a bound actually moved, with a TableChange carrying
                    // whether the table has a header row.
                    if (newStartColumn != startColumn2 || newEndColumn != endColumn2) {
                        final TableChange tableChange = new TableChange();
                        tableChange.headerRow = table2.hasHeaderRow();
                        table2.resize(startRow2, newStartColumn, endRow2, newEndColumn, tableChange);
                    }
                }
                if (b3) {
                    // The array is sized by the workbook's sheet count on first use and indexed by
                    // this worksheet's index; each map's keys and values are columns relative to
                    // the table start.
                    if (copyOptions.rowMaps == null) {
                        copyOptions.rowMaps = new HashMap[this.getOwner().getSheets().getCount()];
                    }
                    final int sheetIndex = this.getOwner().getIndex();
                    if (copyOptions.rowMaps[sheetIndex] == null) {
                        copyOptions.rowMaps[sheetIndex] = new HashMap<Object, Object>();
                    }
                    // For example, a table in columns 4..9, source columns 5..6 and a target
                    // starting at column 8 put 1→4 and 2→5.
                    for (int k = box.startColumn; k <= box.endColumn; ++k) {
                        copyOptions.rowMaps[sheetIndex].put(k - startColumn2, box2.startColumn - table2.getStartColumn() + (k - box.startColumn));
                    }
                    // When the target lies left of the table's original start, original table
                    // columns outside the source box are also mapped, to l - box2.startColumn.
                    if (box2.endColumn < startColumn2) {
                        for (int l = startColumn2; l <= endColumn2; ++l) {
                            if (l < box.startColumn || l > box.endColumn) {
                                copyOptions.rowMaps[sheetIndex].put(l - startColumn2, l - box2.startColumn);
                            }
                        }
                    }
                }
            }
        }
        // list2 holds (source, copy) pairs.
        for (int n4 = 0; n4 < list2.size(); n4 += 2) {
            // Runs after all copies are added: even indexes hold sources, odd indexes their
            // copies.
            list2.get(n4 + 1).getColumns().copyFrom(list2.get(n4).getColumns(), copyOptions);
        }
    }
    
    /**
     * Scans from last to first, so when tables overlap at (n, n2) the later one wins; bounds are
     * inclusive and -1 means no table contains the cell.
     */
    int indexAt(final int n, final int n2) {
        for (int i = this.getCount() - 1; i > -1; --i) {
            final Table table = this.items.get(i);
            if (n >= table.getStartRow() && n <= table.getEndRow() && n2 >= table.getStartColumn() && n2 <= table.getEndColumn()) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Scans from first to last, unlike indexAt, so with overlapping tables the earlier one is
     * returned; null when none contains the cell.
     */
    Table findTableAt(final int n, final int n2) {
        for (int i = 0; i < this.getCount(); ++i) {
            final Table table = this.items.get(i);
            if (n >= table.getStartRow() && n <= table.getEndRow() && n2 >= table.getStartColumn() && n2 <= table.getEndColumn()) {
                return table;
            }
        }
        return null;
    }
    
    public Table getTable(final int n) {
        return this.items.get(n);
    }
    
    /**
     * Compares getTableName using StringUtils.same; the first match wins and null means none.
     */
    public Table findTableByName(final String s) {
        for (int i = 0; i < this.items.size(); ++i) {
            final Table table = this.items.get(i);
            if (StringUtils.same(table.getTableName(), s)) {
                return table;
            }
        }
        return null;
    }
    
    /**
     * Same search as findTableByName but against resolveDisplayName.
     */
    Table findTableByTitle(final String s) {
        for (int i = 0; i < this.items.size(); ++i) {
            final Table table = this.items.get(i);
            if (StringUtils.same(table.resolveDisplayName(), s)) {
                return table;
            }
        }
        return null;
    }
    
    /**
     * Takes the next generated name and id, sets the bounds and flag b through reset, and returns
     * getCount() - 1 after adding.
     */
    public int addTable(final int startRow, final int startColumn, final int endRow, final int endColumn, final boolean b) {
        final NameRegistry nameRegistry = this.owner.nameRegistry;
        ++nameRegistry.nextId;
        final Table table = new Table(this, "Table" + NumberFormatter.format(this.owner.nameRegistry.nextId), this.owner.nameRegistry.nextId);
        table.reset(startRow, startColumn, endRow, endColumn, b);
        this.addTableEntry(table);
        return this.getCount() - 1;
    }
    
    /**
     * Like addTable but leaves the new table's bounds to the Table constructor.
     */
    int addNewTable() {
        final NameRegistry nameRegistry = this.owner.nameRegistry;
        ++nameRegistry.nextId;
        this.addTableEntry(new Table(this, "Table" + NumberFormatter.format(this.owner.nameRegistry.nextId), this.owner.nameRegistry.nextId));
        return this.getCount() - 1;
    }
    
    /**
     * Each table decides through applyChange whether the change removes it; i-- after removeAt
     * makes the loop recheck the slot that the next table shifts into.
     */
    void removeOverlapping(final int n, final int n2, final int n3, final int n4, final ChangeFilter changeFilter) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.getTable(i).applyChange(n, n2, n3, n4, changeFilter)) {
                this.removeAt(i--);
            }
        }
    }
    
    /**
     * Removes tables lying entirely within rows n..n3 and columns n2..n4, bounds inclusive, with
     * the same i-- step as removeOverlapping.
     */
    void removeContained(final int n, final int n2, final int n3, final int n4) {
        for (int i = 0; i < this.getCount(); ++i) {
            final Table table = this.getTable(i);
            if (table.getStartRow() >= n && table.getEndRow() <= n3 && table.getStartColumn() >= n2 && table.getEndColumn() <= n4) {
                this.removeAt(i--);
            }
        }
    }
    
    /**
     * The link index is updated with -1 for the table's sheet index before removal, while
     * getTable(n) can still read it.
     */
    @Override
    public void removeAt(final int n) {
        this.getOwner().getWorkbook().getLinks().getIndex().update(this.getTable(n).getSheetIndex(), -1);
        this.items.remove(n);
    }
    
    /**
     * True only when every table reports isAffectedByRowChange for box and n; true for an empty
     * list.
     */
    boolean isFullyAllowed(final Box box, final int n) {
        for (int i = this.getCount() - 1; i > -1; --i) {
            if (!this.getTable(i).isAffectedByRowChange(box, n)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * True only when every table reports isOutside for box and n; true for an empty list.
     */
    boolean isFullyAllowedAt(final Box box, final int n) {
        for (int i = this.getCount() - 1; i > -1; --i) {
            if (!this.getTable(i).isOutside(box, n)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns true at the first table that overlaps box.
     */
    boolean intersects(final Box box) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.getTable(i).overlaps(box)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same removal loop as removeOverlapping, driven by each table's applyColumnChange.
     */
    void removeMatching(final int n, final int n2, final int n3, final int n4, final ChangeFilter changeFilter) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.getTable(i).applyColumnChange(n, n2, n3, n4, changeFilter)) {
                this.removeAt(i--);
            }
        }
    }
    
    /**
     * A table with a null display name is added without being put into tablesByName; otherwise the
     * key is the upper-cased display name.
     */
    int addTableEntry(final Table table) {
        if (table.resolveDisplayName() != null) {
            this.getOwner().nameRegistry.tablesByName.put(table.resolveDisplayName().toUpperCase(), table);
        }
        ContinuationWriter.add(this.items, table);
        return this.getCount() - 1;
    }
    
    /**
     * Linear search on getSheetIndex; returns the first match or null.
     */
    Table getTableById(final int n) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.getTable(i).getSheetIndex() == n) {
                return this.getTable(i);
            }
        }
        return null;
    }
    
    /**
     * Index form of getTableById, returning -1 when no table matches.
     */
    int indexOfId(final int n) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.getTable(i).getSheetIndex() == n) {
                return i;
            }
        }
        return -1;
    }
    
    Worksheet getOwner() {
        return this.owner;
    }
    
    /**
     * True when a table with auto-filter nodes has its auto-filter range starting on row n and
     * column n2 within that range's columns.
     */
    boolean hasMergedAt(final int n, final int n2) {
        for (int i = 0; i < this.getCount(); ++i) {
            final Table table = this.getTable(i);
            if (table.hasAutoFilterNodes() && n == table.getOrCreateAutoFilter().getRange().startRow && n2 >= table.getOrCreateAutoFilter().getRange().startColumn && n2 <= table.getOrCreateAutoFilter().getRange().endColumn) {
                return true;
            }
        }
        return false;
    }
    
    void applyStyle(final StyleSet styleSet) {
        for (int i = 0; i < this.getCount(); ++i) {
            this.getTable(i).applyStyles(styleSet);
        }
    }
    
    /**
     * Passes both flags unchanged to every table's syncColumnNames.
     */
    void applySettings(final boolean b, final boolean b2) {
        for (int i = 0; i < this.getCount(); ++i) {
            final Table table = this.getTable(i);
            table.syncColumnNames(b, b2);
        }
    }
    
    /**
     * Visits tables in iterator order and stops right after the table during which the visitor
     * reported being stopped.
     */
    void processUntilStop(final CellVisitor cellVisitor) {
        final Iterator<Table> iterator = this.iterator();
        while (iterator.hasNext()) {
            iterator.next().applyToCells(cellVisitor);
            if (cellVisitor.isStopped()) {
                break;
            }
        }
    }
    
    /**
     * Returns the Table typed as Object for the BaseList accessor.
     */
    @Override
    public Object get(final int n) {
        return this.getTable(n);
    }
}
