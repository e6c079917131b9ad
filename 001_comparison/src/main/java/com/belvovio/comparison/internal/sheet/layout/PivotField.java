/*
 * Loads a pivot field's items and row cache from one of two sources: a cache source over a single
 * cell range (type 1) or a cross-tab source built from several ranges (type 4). The constructor
 * creates and refreshes the source and then fills the items. refreshFromSource repeats that load
 * later. For a range source, loadRangeFields reads the header row and data rows and then calls
 * mergeFields to carry state over from the previous items. loadCrossTab builds fixed Row, Column,
 * Value and page items instead, and both loaders fill cache slots through setCellValue.
 * indexOfField, getFieldName and appendFieldName read currentItem, which evaluateFormulas sets
 * only while it parses and evaluates one calculated item.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.text.IndexText;
import com.belvovio.comparison.internal.sheet.layout.system.util.ObjectPool;
import com.belvovio.comparison.internal.sheet.layout.system.util.StringExtensions;
import com.belvovio.comparison.internal.sheet.layout.system.util.collections.ContinuationWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Internal PivotField engine.
 */
class PivotField extends PivotFieldBase {

    /**
     * Falls back to the book's default sheet name from its settings resources; getFieldName and
     * appendFieldName use it when an item has a null name.
     */
    private String getDefaultFieldName() {
        return this.table.worksheets.getBook().getSettings().getResources().getDefaultSheetName();
    }

    /**
     * Delegates to the source and returns null when no source is attached, so callers must handle
     * a null array.
     */
    @Override
    String[] getDisplayNames(FormulaStringBuilder sb, boolean includeHidden) {
        if (this.source == null)
            return null;

        return this.source.getDisplayNames(sb, includeHidden);
    }

    /**
     * Returns 9 when no source is attached, which matches neither of the type checks against 1 and
     * 4 made in this class.
     */
    @Override
    public byte getSourceType() {
        if (this.source == null)
            return 9;
        return this.source.getType();
    }

    @Override
    boolean isSourceReady() {
        if (this.source == null)
            return false;
        return this.source.isReady();
    }

    /**
     * Precedence matters here. A snapshot wins and reports the stored rowCount. Next comes the
     * size of the loaded row cache. A range source with no cache yet reports the range height
     * minus the header row, so an 11-row range gives 10. Otherwise the stored rowCount is
     * returned.
     */
    @Override
    int getRowCount() {
        if (this.snapshot != null)
            return this.rowCount;
        if (this.rowCache != null)
            return this.rowCache.size();
        if (this.source != null && this.source.getType() == 1 && ((PivotCacheSource) this.source).getRange() != null)
            return ((PivotCacheSource) this.source).getRange().getRowCount() - 1;
        return this.rowCount;
    }

    /**
     * Walks the notes of every worksheet in the table and returns true as soon as it finds a note
     * other than noteObject whose owner is this field. Identity comparison (==) is used both to
     * skip the given note and to match the owner.
     */
    @Override
    boolean isReferencedByPivot(NoteObject noteObject) {
        for (Worksheet sheet : this.table.worksheets) {
            if (!sheet.hasNotes())
                continue;

            for (NoteObject noteItem : sheet.notes) {
                if (noteItem == noteObject)
                    continue;

                if (noteItem.owner != this)
                    continue;

                return true;
            }
        }

        return false;
    }

    /**
     * Counts the items that are not hidden; returns 0 when no items have been loaded.
     */
    @Override
    int getVisibleItemCount() {
        int count = 0;
        if (this.items == null)
            return count;

        for (PivotFieldItem pivotFieldItem : this.items) {
            if (pivotFieldItem.isHidden())
                continue;
            ++count;
        }

        return count;
    }

    /*
     *
     * Creation
     *
     */

    PivotField(PivotTable pivottable, byte cacheType, String[] expressions, PivotSourceOptions options, boolean hasHeader, int id, Worksheet sheet) {
        // Builds a field from source expressions. cacheType 1 creates a range cache source and
        // cacheType 4 creates a cross-tab source; any other value throws IllegalArgumentException
        // before sortState is created.
        this.table = pivottable;
        // The value 33 | 4 | 0 equals 37, which sets bits 1, 4 and 32; by the accessors below the
        // field starts with auto sort, hidden subtotals and tabular layout on, and every other
        // layout bit off.
        this.flags = 33 | 4 | 0;
        this.id = id;

        // The converter combines a fresh NumberFormat with the book's locale; refreshFromSource
        // rebuilds it from NumberFormat.getCurrent instead.
        NumberFormat fmt = new NumberFormat();
        this.numericValue = NumberConverter.create(fmt, pivottable.worksheets.getBook().getSettings().getLocale());

        switch (cacheType) {
            // The parser is bound to the given sheet when there is one, otherwise to the whole
            // book. The order endBlock, load, refresh is kept before the source is stored and its
            // range is read into items.
            case 1:
                PivotCacheSource pcs = new PivotCacheSource(this);
                FormulaParser parser = null;
                if (sheet == null)
                    parser = new FormulaParser(this.table.worksheets.getBook(), 0, false);
                else
                    parser = new FormulaParser(sheet, 0, false);
                parser.endBlock();
                pcs.load(expressions, parser);
                pcs.refresh();
                this.source = pcs;
                // A new refresh context is made for this first load; loadRangeFields hands it the
                // current items, which are still unset at this point, as the old items.
                loadRangeFields(pcs, new PivotRefreshContext(this));
                break;

            case 4:
                // The cross-tab source receives the expressions, options and header flag at
                // construction and also loads the expressions through the parser afterwards, just
                // as the range branch does.
                PivotCrossTabSource pcs2 = new PivotCrossTabSource(this, expressions, options, hasHeader);
                parser = null;
                if (sheet == null)
                    parser = new FormulaParser(this.table.worksheets.getBook(), 0, false);
                else
                    parser = new FormulaParser(sheet, 0, false);
                parser.endBlock();
                pcs2.load(expressions, parser);
                pcs2.refresh();
                this.source = pcs2;
                loadCrossTab(pcs2);
                break;

            default:
                throw new IllegalArgumentException("Unsupported PivotTable source type.");
        }

        // The sort state is attached to this field only on this constructor path.
        this.sortState = new PivotSortState();
        this.sortState.attach(this);
    }

    /**
     * Minimal field with no source, items or row cache; the caller is expected to fill it, for
     * example through copyFrom. setTabular turns on bit 32 of flags.
     */
    PivotField(PivotTable pivottable) {
        this.table = pivottable;
        NumberFormat fmt = new NumberFormat();
        this.numericValue = NumberConverter.create(fmt, pivottable.worksheets.getBook().getSettings().getLocale());
        this.sortState = new PivotSortState();
        setTabular(true);
    }

    /*
     *
     * Cloning
     *
     */

    @Override
    void copyFrom(PivotFieldBase fieldbase, CopyOptions options) {
        // Produces a copy of fieldbase. A new source of the same type is made by SourceFactory and
        // filled from the other source. Scalar and object fields are assigned directly, so object
        // references such as numericValue, snapshot and extraData are shared with fieldbase. Each
        // list is rebuilt element by element with new wrapper objects.
        this.truncateText = fieldbase.truncateText;

        this.source = SourceFactory.create(this, fieldbase.getSourceType());
        this.source.copyFrom(fieldbase.source, options);

        this.flags = fieldbase.flags;
        if (options.keepIds())
            this.id = fieldbase.id;

        // The old id is mapped to this new field in options.idMap whether or not keepIds is set,
        // so the mapping exists even when the copy keeps its own id.
        options.idMap.put(fieldbase.id, this);

        this.label = fieldbase.label;
        this.layoutOptions = fieldbase.layoutOptions;
        this.minRow = fieldbase.minRow;
        this.maxRow = fieldbase.maxRow;
        this.minCol = fieldbase.minCol;
        this.maxCol = fieldbase.maxCol;
        this.maxItems = fieldbase.maxItems;
        this.numericValue = fieldbase.numericValue;
        this.snapshot = fieldbase.snapshot;
        this.rowCount = fieldbase.rowCount;
        this.defaultFlags = fieldbase.defaultFlags;
        this.extraData = fieldbase.extraData;

        // nameValues and labels get new pair objects made from each entry's name and value or key
        // and value, so the lists themselves are not shared with fieldbase.
        if (fieldbase.nameValues != null) {
            this.nameValues = new ArrayList<NameValuePair>();
            for (NameValuePair item : fieldbase.nameValues) {
                NameValuePair clone = new NameValuePair(item.name, item.value);
                this.nameValues.add(clone);
            }
        }

        if (fieldbase.labels != null) {
            this.labels = new ArrayList<PivotLabel>();
            for (PivotLabel item : fieldbase.labels) {
                PivotLabel clone = new PivotLabel(item.key, item.value);
                this.labels.add(clone);
            }
        }

        if (fieldbase.ranges != null) {
            this.ranges = new ArrayList<PivotRange>();
            for (PivotRange item : fieldbase.ranges) {
                PivotRange clone = new PivotRange(item);
                this.ranges.add(clone);
            }
        }

        if (fieldbase.filters != null) {
            this.filters = new ArrayList<PivotFilter>();
            for (PivotFilter item : fieldbase.filters) {
                PivotFilter clone = new PivotFilter(item);
                this.filters.add(clone);
            }
        }

        if (fieldbase.fieldInfos != null) {
            this.fieldInfos = new ArrayList<PivotFieldInfo>();
            for (PivotFieldInfo item : fieldbase.fieldInfos) {
                PivotFieldInfo clone = new PivotFieldInfo();
                clone.copyFrom(item, options);
                this.fieldInfos.add(clone);
            }
        }

        if (fieldbase.dataFields != null) {
            this.dataFields = new ArrayList<PivotDataField>();
            for (PivotDataField item : fieldbase.dataFields) {
                PivotDataField clone = new PivotDataField();
                clone.copyFrom(item);
                this.dataFields.add(clone);
            }
        }

        if (fieldbase.groupInfo != null) {
            this.groupInfo = new PivotGroupInfo();
            this.groupInfo.copyFrom(fieldbase.groupInfo, options, this);
        }

        if (fieldbase.rowCache != null) {
            this.rowCache = new PivotRowCache(this);
            this.rowCache.copyFrom(fieldbase.rowCache);
        }

        this.snapshot = fieldbase.snapshot;

        // Each item is recreated with this field as owner and filled by copyCells, keeping the
        // same order and count as fieldbase.items so that index-based references still line up.
        if (fieldbase.items != null) {
            int size = fieldbase.items.size();
            this.items = new ArrayList<PivotFieldItem>(size);
            for (int i = 0; i < size; i++) {
                PivotFieldItem item = new PivotFieldItem(this, null, true);
                item.copyCells(fieldbase.items.get(i), true);
                ContinuationWriter.add(this.items, item);
            }
        }

        // Row items are rebuilt as new writers owned by this field, copied with the same options,
        // so their remapping uses this copy's idMap.
        if (fieldbase.rowItems != null) {
            int count = fieldbase.rowItems.getCount();
            this.rowItems = new PivotItemList();
            for (int i = 0; i < count; i++) {
                ExternalNameWriter item = new ExternalNameWriter(this);
                item.copyFrom(fieldbase.rowItems.get(i), options);
                this.rowItems.add(item);
            }
        }

        // The sort state is copied into a new object, but unlike the full constructor this path
        // does not call attach.
        if (fieldbase.sortState != null) {
            this.sortState = new PivotSortState();
            this.sortState.copyFrom(fieldbase.sortState);
        }
    }

    /*
     *
     * Query methods
     *
     */

    @Override
    int indexOfField(String name) {
        // Resolves a name used in a calculated item's formula to a position in currentItem.refs.
        // Existing refs are searched first. If none matches, the first item with that name is
        // appended as a new ref, and the method returns its position. For example, with two refs
        // and item 5 matching, refs gains a third entry and 2 is returned; -1 means no item has
        // the name.
        ArrayList<PivotFieldItem> items = this.items;
        int refIndex = -1;

        // Matching ignores case because both sides are upper-cased. A quoted name loses its first
        // and last character, so 'EAST ZONE' becomes EAST ZONE.
        name = name.toUpperCase();
        if (name != null && name.charAt(0) == '\'')
            name = name.substring(1, 1 + (name.length() - 2));

        ArrayList<PivotFieldIndex> refs = this.currentItem.refs;

        for (int i = 0; i < refs.size(); i++) {
            // Only the low 16 bits of itemIndex address the item list; appendFieldName treats the
            // value 0xFFFF in those bits as unresolved.
            if (items.get(refs.get(i).itemIndex & 0xFFFF).name.toUpperCase().equals(name)) {
                refIndex = i;
                break;
            }
        }

        if (refIndex == -1) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).name.toUpperCase().equals(name)) {
                    refIndex = refs.size();
                    refs.add(new PivotFieldIndex(i));
                    break;
                }
            }
        }

        return refIndex;
    }

    /**
     * Linear search for this field's position among the table's fields by identity; -1 when the
     * table does not hold it.
     */
    @Override
    int getIndex() {
        for (int count = 0; count < this.table.getCount(); count++) {
            PivotFieldBase other = this.table.getField(count);

            if (other == this)
                return count;
        }

        return -1;
    }

    /**
     * Drops every reference this field holds and returns it to the object pool; methods that read
     * table, items or source cannot be used on it afterwards.
     */
    @Override
    public void dispose() {
        this.sortState = null;
        this.source = null;
        this.items = null;
        this.table = null;
        this.rowCache = null;
        this.currentItem = null;
        this.rowItems = null;
        this.label = null;
        ObjectPool.release(this);
    }

    /**
     * Forwards a cell change to the source; requires a source to be attached.
     */
    @Override
    void applyChange(int row, int col, Worksheet sheet) {
        this.source.applyChange(row, col, sheet);
    }

    /**
     * Maps a ref position of the current item to a formula name. It returns an empty string
     * outside formula evaluation and uses the default sheet name for unnamed items. A name that
     * NameValidator says needs quoting is wrapped in single quotes.
     */
    @Override
    String getFieldName(int index) {
        if (this.currentItem == null)
            return "";

        PivotFieldIndex fi = this.currentItem.refs.get(index);
        String name = this.items.get(fi.itemIndex & 0xFFFF).name;
        if (name == null)
            name = this.getDefaultFieldName();
        if (NameValidator.requiresQuotes(name))
            name = String.valueOf('\'') + name + '\'';

        return name;
    }

    /**
     * Appends the formula name for a ref position to sb and writes nothing when no item is being
     * evaluated. A ref whose low 16 bits are 0xFFFF is written as #NAME?.
     */
    @Override
    void appendFieldName(StringBuilder sb, int index) {
        if (this.currentItem == null)
            return;

        PivotFieldIndex fi = this.currentItem.refs.get(index);
        if ((fi.itemIndex & 0xFFFF) == 0xFFFF) {
            sb.append("#NAME?");
            return;
        }

        String name = this.items.get(fi.itemIndex & 0xFFFF).name;

        if (name == null)
            name = this.getDefaultFieldName();

        // Quoted names double any embedded quote, so O'Neil is written as 'O''Neil'.
        if (NameQuoteUtil.needsQuoting(name)) {
            sb.append('\'');
            sb.append(StringExtensions.replace(name, "'", "''"));
            sb.append('\'');
        } else
            sb.append(name);
    }

    /*
     *
     * Field Configuration
     *
     */

    private boolean[] getSelectedFlags() {
        // Builds one flag per visible item. For each note owned by this field on any sheet, value
        // i being flagged sets flags[i], and flags are combined across notes. Only the shorter
        // length is checked: with 3 visible items and a note holding 5 values, values 3 and 4 are
        // ignored.
        boolean[] flags = new boolean[getVisibleItemCount()];

        for (Worksheet sheet : this.table.worksheets) {
            if (!sheet.hasNotes())
                continue;

            for (NoteObject noteItem : sheet.notes) {
                if (noteItem.owner != this)
                    continue;

                int count = flags.length < noteItem.getValues().getCount()? flags.length : noteItem.getValues().getCount();
                for (int i = 0; i < count; i++) {
                    if (noteItem.getValues().get(i).isFlagged())
                        flags[i] = true;
                }
            }
        }

        return flags;
    }

    /**
     * Merges the cells of the old item (scanned) into the freshly loaded item (sourceField).
     * Checked cells are always candidates to keep. Unchecked cells are kept as missing entries
     * only when the refresh mode, the sort state, the size limits and the duplicate map all allow
     * it. cells is the key map that mergeFields gathered from the new item, and visibleItemCount
     * is the second count it returned.
     */
    private void mergeCellItems(PivotFieldItem scanned, PivotFieldItem sourceField, HashMap cells, int visibleItemCount, PivotRefreshContext context, boolean select, int itemCounter) {
        if (scanned.cells == null || scanned.cells.getCount() == 0)
            return;

        if (sourceField.cells == null)
            return;

        PivotCellList cellList = sourceField.cells;
        // The cell list is capped at 65534 entries. A maxItems of -1 allows up to 65535 unchecked
        // additions through pageItems.
        int idxLimit = 65535 - 1;
        int maxCacheItems = this.maxItems;
        if (maxCacheItems == -1)
            maxCacheItems = 65535;

        int pageItems = 0;
        // rowbased is read once from the old item and used to skip unchecked cells in refresh mode
        // 1.
        boolean rowbased = scanned.isRowBased();

        for (int i = 0; i < scanned.cells.getCount(); i++) {
            DoubleComparer item = scanned.cells.get(i);
            // A checked cell is always appended, after making room when the list is at the cap.
            if (item.checked) {
                // At the cap, the list is scanned past checked cells to the first unchecked one.
                // If that cell is missing, it is removed to make room. If it is present, the whole
                // merge stops. If every cell is checked, nothing is removed and the item is still
                // added.
                if (cellList.getCount() >= idxLimit) {
                    int j = 0;
                    while (j < cellList.getCount()) {
                        DoubleComparer cellItem = cellList.get(j);
                        if (cellItem.checked) {
                            j++;
                            continue;
                        }

                        if (cellItem.missing) {
                            cellList.removeAt(j);
                            break;
                        }
                        return;
                    }
                }

                // The context is told the item counter, the cell's position in the old list and
                // the position it will take in the new list, which is the count before the add.
                context.onItemAdded(itemCounter, i, sourceField.cells.getCount());
                sourceField.cells.add(item);
                if (scanned.hasStringItems())
                    sourceField.copyTypeFlags(scanned);
            } else {
                // Unchecked cells are not carried over for row-based items in refresh mode 1, nor
                // when the list is full or the old item has a sort.
                if (rowbased && context.refreshOptions.getRefreshMode() == 1)
                    continue;

                if (cellList.getCount() >= idxLimit || scanned.sort != null)
                    continue;

                boolean framed;
                // framed decides whether an unchecked old cell is dropped. In mode 0 with the item
                // selected it is kept. In mode 0 otherwise it is dropped only if already missing.
                // Mode 1 keeps it, while mode 2 and any other mode drop it.
                if (context.refreshOptions.getRefreshMode() == 0 && select) {
                    framed = false;
                } else {
                    switch (context.refreshOptions.getRefreshMode()) {
                        case 0:
                            framed = item.missing;
                            break;

                        case 1:
                            framed = false;
                            break;

                        case 2:
                            framed = true;
                            break;

                        default:
                            framed = true;
                            break;
                    }
                }

                if (framed)
                    continue;

                // A cell without a cache key is kept as missing only when visibleItemCount is -1,
                // and that also marks the new item dirty.
                Object cellKey = PivotRowCache.cellKey(item, this.table.worksheets.getBook());
                if (cellKey == null) {
                    if (visibleItemCount == -1) {
                        item.missing = true;
                        cellList.add(item);
                        sourceField.markDirty(true);
                    }

                    continue;
                }

                // Keys already present among the new item's cells are skipped, and at most
                // maxCacheItems unchecked cells are added per call, counted by pageItems.
                if (cells.get(cellKey) != null || pageItems >= maxCacheItems)
                    continue;

                pageItems++;
                item.missing = true;
                cellList.add(item);

                // The added cell widens the new item's type flags. Types 0, 1, 2, 3 and 5 set the
                // boolean, integer or float, string, date and error flags. Other types set none.
                switch (item.getType()) {
                    case 0:
                        sourceField.setBooleanType(true);
                        break;

                    case 1:
                        if (item.isInteger())
                            sourceField.setNumericType(true);
                        else
                            sourceField.setFloatType(true);
                        break;

                    case 2:
                        sourceField.setStringType(true);
                        // A string over 255 characters marks the item truncated, for example a
                        // 300-character text.
                        if (item.getText().length() > 255)
                            sourceField.setTruncated(true);
                        break;

                    case 3:
                        sourceField.setDateType(true);
                        break;
                    case 5:
                        sourceField.setErrorType(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Parses and evaluates every calculated item that has a formula. The parser is bound to this
     * field. Each item gets a fresh refs list and becomes currentItem for the parse and
     * evaluation, so name lookups made during them address that item. currentItem is cleared
     * afterwards.
     */
    @Override
    void evaluateFormulas(PivotRefreshContext context) {
        FormulaParser parser = new FormulaParser(this.table.worksheets.getBook(), 0, false);
        parser.bindField(this);
        PivotFieldItem item = null;

        for (int i = 0; i < this.items.size(); i++) {
            item = this.items.get(i);
            if (!item.isCalculated() || StringExtensions.isNullOrEmpty(item.formula))
                continue;

            item.refs = new ArrayList<PivotFieldIndex>();
            this.currentItem = item;
            item.expression = parser.parse(item.formula, true);
            // The evaluation result replaces the formula text on the item, so a later call parses
            // that result rather than the original formula.
            item.formula = item.evaluate(0, null);
            this.currentItem = null;
        }
    }

    /**
     * After a reload, rewrites the indexes stored in row items so they point at the new item and
     * cell positions. Range sources use the context's index maps. Other sources match cells by
     * value between the old and new items. Does nothing when there are no row items.
     */
    @Override
    void refreshItems(PivotRefreshContext context) {
        if (this.rowItems == null)
            return;

        ExternalNameWriter extName = null;
        int rows = this.rowItems.getCount();
        PivotRowList rowlist = null;
        int rowIdx = 0;
        PivotRowRef refRow = null;
        int refCount = 0;
        boolean delete = false;

        // Remap all references to the new source
        if (this.getSourceType() == 1) {
            // Iterate backwards to handle deletion properly
            for (int row = rows - 1; row >= 0; row--) {
                // The range-source pass runs from the last row item to the first, so removeAt(row)
                // only shifts entries that were already handled.
                extName = this.rowItems.get(row);

                // Remap the name
                int newIndex = context.mapIndex(extName.getRowIndex());
                // A row index that the context cannot map drops the whole row item; otherwise its
                // row index and row/column position move to the new index.
                if (newIndex != -1) {
                    extName.setRowIndex(newIndex);
                    extName.setRowCol(newIndex, extName.colRef);

                    // Remap the row refs in the external name, delete it if missing
                    rowlist = extName.rowInfo.rows;
                    rowIdx = rowlist.getCount();
                    BuiltinVariableParser refIndexes = null;

                    delete = false;
                    for (int r = 0; r < rowIdx; r++) {
                        refRow = rowlist.getRow(r);

                        // A field index that no longer maps marks the row item for deletion and
                        // stops the scan of its remaining row refs.
                        int fieldindex = context.mapIndex(refRow.getFieldIndex() & 0xFFFF);
                        if (fieldindex == -1) {
                            delete = true;
                            break;
                        }
                        refRow.setFieldIndex(fieldindex);

                        refIndexes = refRow.indexes;
                        refCount = refIndexes.size();
                        for (int i = 0; i < refCount; i++) {
                            // Item indexes that mapFieldIndex cannot resolve (-1) are left
                            // unchanged rather than removed.
                            int idx = context.mapFieldIndex(refRow.getFieldIndex() & 0xFFFF, refIndexes.get(i));
                            if (idx != -1)
                                refIndexes.set(i, idx);
                        }
                    }

                    if (delete)
                        this.rowItems.removeAt(row);
                } else
                    this.rowItems.removeAt(row);
            }
        } else {
            // The other pass runs forward and removes nothing. A row item without row refs is
            // reset to row 0 in its current column.
            for (int row = 0; row < rows; row++) {
                extName = this.rowItems.get(row);

                // Remap the row references of this external name
                if (null == extName.rowInfo || null == extName.rowInfo.rows
                        || extName.rowInfo.rows.getCount() == 0) {
                    extName.setRowCol(0, extName.getCol());
                    continue;
                }

                rowlist = extName.rowInfo.rows;
                rowIdx = rowlist.getCount();
                for (int r = 0; r < rowIdx; r++) {
                    refRow = rowlist.getRow(r);

                    PivotFieldItem firstItem = null;
                    refCount = refRow.indexes.size();

                    // Search external name references to source field items
                    for (int i = 0; i < refCount; i++) {
                        // The old item for the ref's field comes from context.sourceItems and
                        // stays null when the context holds none; findMatchingIndex then returns
                        // -1 and the index is kept.
                        if (context.sourceItems == null)
                            firstItem = null;
                        else
                            firstItem = context.sourceItems.get((refRow.getFieldIndex() & 0xFFFF));

                        // Remap the index
                        int newIndex = findMatchingIndex(refRow.indexes.get(i), firstItem == null ? null
                                        : firstItem.cells,
                                ((refRow.getFieldIndex() & 0xFFFF) >= items.size()) ? null
                                        : items.get(refRow.getFieldIndex() & 0xFFFF).cells);
                        if (newIndex != -1)
                            refRow.indexes.set(i, newIndex);
                    }

                    // Only the first row ref sets the row item's position. If setRowCol throws,
                    // the row item's row reference, column reference and extra data are cleared
                    // instead of propagating the exception.
                    try {
                        if (r == 0)
                            extName.setRowCol((refRow.getFieldIndex() & 0xFFFF), extName.getCol());
                    } catch (Exception e) {
                        extName.rowRef = null;
                        extName.colRef = null;
                        extName.extra = null;
                    }
                }
            }
        }
    }

    /**
     * Returns the position in targetCells of the first cell for which matches(refCells[index]) is
     * true. It returns -1 when either list is null, the index is past refCells or no cell matches.
     */
    private int findMatchingIndex(int index, PivotCellList refCells, PivotCellList targetCells) {
        if (null == refCells || index >= refCells.getCount() || targetCells == null)
            return -1;

        // Find the matching cell item
        DoubleComparer match = refCells.get(index);
        int cnt = targetCells.getCount();
        DoubleComparer cell;

        for (int i = 0; i < cnt; i++) {
            cell = targetCells.get(i);

            if (cell.matches(match))
                return i;
        }

        return -1;
    }

    /**
     * Reloads the field from its current source and then notifies the context, including when the
     * source type is neither 1 nor 4 and nothing is reloaded.
     */
    @Override
    void refreshFromSource(PivotRefreshContext context) {
        NumberFormat fmt = NumberFormat.getCurrent();
        this.numericValue = NumberConverter.create(fmt, this.table.worksheets.getBook().getSettings().getLocale());

        // Clearing the snapshot makes getRowCount report the newly built row cache instead of the
        // stored row count.
        this.snapshot = null;

        switch (this.source.getType()) {
            case 1:
                loadRangeFields((PivotCacheSource) this.source, context);
                break;

            case 4:
                loadCrossTab((PivotCrossTabSource) this.source);
                break;

            default:
                break;
        }
        context.notifyChanged(this);
    }

    /**
     * Reads a range source into items and the row cache. The header row supplies one uniquely
     * named item per column. Each later row fills one cache row through setCellValue. Items that
     * have gaps are marked dirty, and mergeFields then reconciles the result with the previous
     * items. A source without a range leaves items and cache untouched.
     */
    private void loadRangeFields(PivotCacheSource source, PivotRefreshContext context) {
        CellRange range = source.getRange();
        if (range == null)
            return;

        CellsHolder cells = range.cells;
        // The localized Values caption is reserved in the name map with index -1, so a header that
        // equals it ignoring case is renamed like a duplicate.
        final String valueCaption = this.table.worksheets.getBook().getSettings().getStringTable()
                .lookup("Values");

        int firstRow = range.getFirstRow();
        int firstCol = range.getFirstColumn();
        int columnCount = range.getColumnCount();
        int lastCol = range.getFirstColumn() + range.getColumnCount() - 1;

        // Remember the source items and create the new
        context.setOldItems(this.items);
        this.items = new ArrayList<PivotFieldItem>(range.getColumnCount());

        // Size the row cache to the used rows of the source range
        int lastRange = range.getFirstRow() + range.getRowCount() - 1;
        // The cache covers rows up to the smaller of the last used row plus one and the range's
        // last row, and at least one row. For a range spanning rows 10 to 109 with row 40 last
        // used, lastRow is 41 and rowCount is 31.
        int lastRow = Math.min(cells.getLastRow() + 1, lastRange);

        if (lastRow <= range.getFirstRow())
            lastRow = range.getFirstRow() + 1;

        int rowCount = lastRow - range.getFirstRow();
        this.rowCache = new PivotRowCache(this, rowCount, columnCount);

        // Initialize the field names from the header row
        HashMap uniqueNames = new HashMap();
        // Names are compared lower-cased, and each accepted name is stored with its column index.
        uniqueNames.put(valueCaption.toLowerCase(), -1);
        int crossUniqueID = 1;

        RecordSource records = cells.getRecords().getRecord(firstRow);

        for (int valueCol = 0; valueCol < range.getColumnCount(); valueCol++) {
            Cell cellItem = records.getCell((valueCol + firstCol), true, false);
            String text = (cellItem == null) ? null : cellItem.getText();
            // An empty header becomes Column followed by IndexText.format of the zero-based column
            // index.
            if (StringExtensions.isNullOrEmpty(text))
                text = "Column" + IndexText.format(valueCol);
            String lookup = text.toLowerCase();

            // Make sure the name is unique
            if (uniqueNames.containsKey(lookup)) {
                // Numbering restarts at 2 for each duplicate and rises until the formatted key is
                // free. The display text gets the plain number appended, so a second Region header
                // becomes Region2.
                crossUniqueID = 2;
                while (uniqueNames.containsKey(lookup + IndexText.format(crossUniqueID)))
                    crossUniqueID++;
                text += crossUniqueID;
                lookup += IndexText.format(crossUniqueID);
            }

            uniqueNames.put(lookup, valueCol);
            ContinuationWriter.add(this.items, new PivotFieldItem(this, text, false));
        }

        // Start loading the cell values from the cells store
        PivotFieldItem item = null;
        // lastIndex starts at the header row so a gap before the first data row is detected.
        // firstRow is then moved past the header, so a cache slot index is the row minus the first
        // data row: with the header at 10, row 11 uses slot 0.
        boolean markDirty = true;
        int lastIndex = firstRow;
        firstRow++;
        LookupResult lookupResult = new LookupResult(), lookupResult2 = new LookupResult();
        // Only stored records between the first data row and lastRow are visited; rows with no
        // record are handled by the gap checks.
        RowIterator rowIterator = cells.getRecords().rowSource.iterateRows(firstRow, lastRow, false);
        RowState rowState = new RowState();
        ColumnIterator columnIterator;
        int targetCol = 0;
        PivotSlot[] slots = null;

        while (rowIterator.hasNext()) {
            CellRecord row = rowIterator.current();
            RowState update = row.updateState(rowState, 31);

            // Rows skipped since the last stored row have empty cells
            if (markDirty)
                if (lastIndex + 1 < update.row) {
                    // A record more than one row after the previous one means empty rows in
                    // between, so every item is marked dirty. This runs before lastIndex advances.
                    markAllDirty();
                    markDirty = true;
                }

            // lastIndex records the last stored row. Trailing empty rows after it are detected
            // once the loop ends, and every item is then marked dirty.
            lastIndex = update.row;
            columnIterator = row.getRowRange(firstCol, lastCol, false);
            // A row with no used cells inside the range's columns adds nothing to its cache slot.
            if (columnIterator == null) {
                if (markDirty)
                    if (lastIndex + 1 < update.row) {
                        markAllDirty();
                        markDirty = true;
                    }
                continue;
            }

            // Load the cell slots
            int columnIndex = firstCol - 1;
            // columnIndex starts one column before the range so that unused leading columns are
            // caught. With firstCol 3 and the first used cell in column 5, items for columns 3 and
            // 4 are marked dirty.
            slots = (PivotSlot[]) getCache().get(update.row - firstRow);

            while (true) {
                // Get the next column
                int nextIndex = columnIterator.nextIndex();
                if (nextIndex < 0) {
                    // After the last used cell, the columns up to and including lastCol are marked
                    // dirty; with lastCol 7 and the last used column 5, columns 6 and 7 are
                    // marked.
                    if (columnIndex < lastCol)
                        markRangeDirty(slots, firstCol, columnIndex + 1, lastCol + 1);
                    break;
                }

                // Look up the cell at the next used column
                LookupResult res = row.findCell(nextIndex, lookupResult, 5 | 2);
                // The absolute column is turned into a zero-based item index, which also selects
                // the cache slot written by setCellValue.
                targetCol = res.col - firstCol;

                // Mark the missing column cells dirty
                if (columnIndex + 1 < res.col)
                    markRangeDirty(slots, firstCol, columnIndex + 1, res.col);
                // Any gap between the previous used column and this one is marked dirty before
                // columnIndex advances.
                columnIndex = res.col;

                item = this.items.get(targetCol);
                setCellValue(cells, row, res, item, targetCol, slots);
            }
        }

        // Rows after the last stored row have empty cells
        if (markDirty)
            if (lastIndex < lastRow)
                markAllDirty();

        // The merge runs only after every item's type and dirty flags reflect the whole range.
        mergeFields(context);
    }

    /**
     * Marks every current item dirty, meaning at least one of its rows has no value.
     */
    private void markAllDirty() {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            PivotFieldItem item = (PivotFieldItem) iterator.next();
            item.markDirty(true);
        }
    }

    /**
     * Marks the items for absolute columns from startIndex up to but not including endIndex dirty,
     * converting each column to an item index by subtracting firstCol.
     */
    private void markRangeDirty(PivotSlot[] slots, int firstCol, int startIndex, int endIndex) {
        // Mark all columns as dirty
        for (int i = startIndex; i < endIndex; i++) {
            PivotFieldItem item = this.items.get(i - firstCol);
            item.markDirty(true);
        }
    }

    /**
     * Reconciles the new items with the old ones in context.sourceItems. Old calculated items and
     * old sorted items without cells are appended after the loaded items. Each item then takes
     * over cells, sort and extra data from the old item with the same name. Finally sort
     * references are renumbered, and a sort is dropped where it no longer applies.
     */
    private void mergeFields(PivotRefreshContext context) {
        ArrayList<PivotFieldItem> sourceItems = context.sourceItems;
        PivotFieldItem newItem = null;
        // itemCount is taken before anything is appended; positions below it hold items loaded
        // from the range, and positions at or above it hold carried-over items.
        int itemCount = this.items.size();
        PivotFieldItem oldItem = null;

        // Carry over calculated items and sorted items without cells
        for (int i = 0; i < sourceItems.size(); i++) {
            newItem = sourceItems.get(i);
            if (newItem.formula != null || newItem.isCalculated()) {
                ContinuationWriter.add(this.items, newItem);
                continue;
            }

            if (newItem.sort != null) {
                // A sorted old item with no cells is re-created with its name and hidden state and
                // its cells copied, using the preserve option.
                if (newItem.cells == null || newItem.cells.getCount() == 0) {
                    oldItem = new PivotFieldItem(this, newItem.name, newItem.isHiddenField());
                    oldItem.copyCells(newItem, context.refreshOptions.preserve);
                    ContinuationWriter.add(this.items, oldItem);
                    continue;
                }
            }
        }

        // removed has one slot per item, carried-over ones included, and records which items lost
        // their sort in this pass.
        context.removed = new boolean[this.items.size()];
        boolean[] flags = null;

        for (int i = 0; i < this.items.size(); i++) {
            newItem = this.items.get(i);
            // Old items are found by lower-cased name through context.nameIndex, whose value is a
            // position in sourceItems.
            Object lookupKey = context.nameIndex.get(newItem.name.toLowerCase());
            oldItem = null;

            if (lookupKey != null)
                oldItem = sourceItems.get((Integer) lookupKey);

            if (oldItem != null) {
                // Merge the cell items of the old item into the new one
                if (oldItem.cells != null && oldItem.cells.getCount() > 0
                        || oldItem.sort != null && oldItem.sort.index == -1) {
                    int[] cellCounts = new int[2];
                    // collectCells returns a map of the new item's cell keys and fills two counts;
                    // the second is passed on as the visible item count.
                    HashMap newCells = this.getCache().collectCells(newItem, cellCounts);

                    if ((newItem.cells != null || newItem.isOutline()) && sourceItems != null
                            && i < sourceItems.size()) {
                        // The selected flags require a scan of all notes, so they are built at
                        // most once per merge.
                        if (flags == null)
                            flags = getSelectedFlags();

                        mergeCellItems(oldItem, newItem, newCells, cellCounts[1], context,
                                (i < flags.length ? flags[i] : false), i);
                    }
                }

                // Only items loaded from the range copy the old sort; carried-over items already
                // are old objects.
                if (i < itemCount) {
                    if (oldItem.sort != null) {
                        newItem.sort = new PivotFieldSort(newItem);
                        newItem.sort.copyFrom(oldItem.sort, context.refreshOptions.preserve);
                    }
                }

                // Copy extra data
                newItem.extra = oldItem.extra;
            }

            if (newItem.sort != null) {
                PivotFieldItem field2 = newItem;
                // For a loaded item, a sort index other than -1 becomes the item's own position,
                // and sortIndex is re-pointed by name to where that item now sits.
                if (i < itemCount) {
                    // Update the sort configuration on the cached item
                    if (newItem.sort.index != -1)
                        newItem.sort.index = i;
                    int subIndex = newItem.sort.sortIndex;
                    if (subIndex != -1 && subIndex < sourceItems.size()) {
                        // Find the updated object index
                        int newSubIndex = indexOfItem(sourceItems.get(subIndex).name);
                        if (newSubIndex != -1)
                            newItem.sort.sortIndex = newSubIndex;
                    }

                    field2 = newItem;
                    // Sort type 1 takes its settings from the first sub item; with no sub items,
                    // field2 is null and the checks below are skipped.
                    if (newItem.sort.getType() == 1) {
                        PivotFieldItem[] items = newItem.getSubItems();

                        if (items != null && items.length > 0)
                            field2 = items[0];
                        else
                            field2 = null;
                    }

                    // When the effective sort has type 2, it is dropped in two cases: a descending
                    // one on an item that is not row based, or an ascending one on an item whose
                    // cells are not empty. The drop also clears the old item's sort and sets
                    // changed and removed[i].
                    if (newItem.cells != null && field2 != null && field2.sort.getType() == 2) {
                        if (field2.sort.isDescending()) {
                            if (!newItem.isRowBased()) {
                                // Drop the sort here and on the old item
                                newItem.sort = null;
                                context.changed = true;
                                context.removed[i] = true;

                                if (oldItem != null)
                                    oldItem.sort = null;
                            }
                        } else {
                            if (!newItem.isEmptyCells()) {
                                // Drop the sort here and on the old item
                                newItem.sort = null;
                                context.changed = true;
                                context.removed[i] = true;

                                if (oldItem != null)
                                    oldItem.sort = null;
                            }
                        }
                    }
                } else {
                    // Skip carried over items whose sort source was removed
                    int sourceIndex = newItem.sort.index;
                    // A carried-over item whose sort source lost its sort is removed, and i steps
                    // back so the item shifted into position i is not skipped.
                    if (context.changed && sourceIndex >= 0 && sourceIndex < context.removed.length
                            && context.removed[sourceIndex]) {
                        this.items.remove(i);
                        i--;
                        continue;
                    }
                    // Otherwise the sort index is moved to where the source item's name now sits,
                    // and the item is removed when that name is no longer present.
                    if (sourceIndex >= 0 && sourceIndex < sourceItems.size()) {
                        // Find the index of the source item in the new list
                        int posit = indexOfItem(sourceItems.get(sourceIndex).name);
                        // If the source item no longer exists, remove
                        // this item from the list
                        if (posit == -1) {
                            this.items.remove(i);
                            i--;
                            continue;
                        }
                        // Fix the index
                        newItem.sort.index = posit;
                    }
                    // For carried-over items, the sort resolves against the item its index now
                    // points to.
                    if (newItem.sort.index != -1)
                        field2 = this.items.get(newItem.sort.index);
                }

                // An active sort that survived the checks is resolved against field2, which may be
                // null for a type 1 sort without sub items.
                if (newItem.sort != null && newItem.sort.isActive())
                    newItem.sort.resolve(field2, context);
            }
        }
    }

    /**
     * Case-sensitive search from the end, so with duplicate names the last position is returned;
     * -1 when absent.
     */
    private int indexOfItem(String value) {
        for (int i = this.items.size() - 1; i >= 0; i--) {
            if (value.equals(this.items.get(i).name))
                return i;
        }

        return -1;
    }

    /**
     * Fills the cells of one page item. From each cross source it takes the selected index for
     * this page, sorts them and adds each distinct page name once, in index order. An index of -1
     * adds no cell but triggers normalizeOrder. The old item's name is kept, and its checked cells
     * are kept when it had more cells than the new list.
     */
    private void buildPageItems(PivotCrossTabSource source, int crossTabIndex, PivotFieldItem item,
                                PivotFieldItem oldItem) {
        HashMap cellIndex = new HashMap();
        PivotCellList cellList = new PivotCellList();
        int cnt = 0;
        boolean noAllEntry = true;
        boolean swapped = true;
        // One selected index per cross source; selections [2, -1, 0, 2] become [-1, 0, 2, 2] after
        // sorting and produce cells for names 0 and 2.
        int[] indexes = new int[source.crossSources.length];

        // Initialize the indexes from the indexed selection array
        for (int i = 0; i < source.crossSources.length; i++)
            // Map the index to the indexed Page field selections
            indexes[i] = source.crossSources[i].indexes[crossTabIndex];

        // Sort the indexes
        int temp = 0;
        // Bubble sort that carries the smallest remaining value down to position i and stops early
        // once a pass makes no swap.
        for (int i = 0; i < indexes.length; i++) {
            swapped = false;

            for (int x = indexes.length - 2; x >= i; x--)
                if (indexes[x + 1] < indexes[x]) {
                    temp = indexes[x + 1];
                    indexes[x + 1] = indexes[x];
                    indexes[x] = temp;
                    swapped = true;
                }

            if (!swapped)
                break;
        }

        // Find the unique page items
        for (int i = 0; i < indexes.length; i++) {
            // An index of -1 selects all entries; it adds no cell and only records that an ALL
            // entry was seen.
            int ix = indexes[i];
            // Entirely ALL entry
            if (ix == -1) {
                if (noAllEntry)
                    noAllEntry = false;
                continue;
            }

            // Only add page item selections
            int x = 0;
            // A cell is added only at the first occurrence of an index, so repeated selections
            // give one cell each.
            for (; x < i; x++)
                if (ix == indexes[x])
                    break;

            if (x == i) {
                // Get the item selection from the page name
                cellIndex.put(source.pageNames[crossTabIndex][ix], cnt++);
                cellList.addValue(source.pageNames[crossTabIndex][ix]);
            }
        }

        // Normalize the cell order once an ALL entry was found
        if (!noAllEntry)
            cellList.normalizeOrder();

        // Keep the old item's name and its checked cells
        if (oldItem != null) {
            item.name = oldItem.name;

            // The old checked cells are appended only when the old item held more cells than were
            // just built.
            if (oldItem.cells != null && oldItem.cells.getCount() > cellList.getCount())
                for (DoubleComparer cell : oldItem.cells)
                    if (cell.checked)
                        cellList.add(cell);
        }

        // Assign the cellset to the item
        item.cells = cellList;
        // Page cells hold page names, so the item is typed as string.
        item.setStringType(true);
    }

    /**
     * Reads one resolved cell value into cache slot index of slots and widens the item's type
     * flags. A null lookup or an empty value stores an empty slot and marks the item dirty.
     * Numbers are stored as dates only when the cell's display format is a date-time format.
     */
    private void setCellValue(CellsHolder cells, CellRecord record, LookupResult lookup, PivotFieldItem item,
                              int index, PivotSlot[] slots) {
        if (lookup == null) {
            item.markDirty(true);
            getCache().setEmpty(slots, index);
            return;
        }

        // Formula results and references are resolved to their value before the type switch.
        LookupResult value = lookup.resolve(true);
        switch (value.type) {
            case 0:
                item.markDirty(true);
                getCache().setEmpty(slots, index);
                break;

            case 1: {
                double number = (Double) value.value;
                boolean isDate = false;
                // Positive serials below the date limit are dates if the cell is formatted as one
                if (number >= 0.0 && number < 2.958466E06 && Cell.getDisplayFormat(cells, record, lookup).isDateTime()) {
                    // A non-negative number below the limit in a date-time format is stored as a
                    // date.
                    item.setDateType(true);
                    getCache().setDate(slots, index, number);
                    isDate = true;
                }
                if (!isDate) {
                    // Other numbers count as integers when they are whole and within the long
                    // range, where the cast is exact, so 42.0 is integral but 12.5 sets the float
                    // flag. Both are stored as doubles.
                    if (Math.abs(number) <= 9.223372036854776E18 && number == (long) number)
                        item.setNumericType(true);
                    else
                        item.setFloatType(true);
                    getCache().setNumber(slots, index, number);
                }
                break;
            }

            // Booleans and error codes are stored with their own slot setters and type flags.
            case 2:
                getCache().setBoolean(slots, index, ((Boolean) value.value).booleanValue());
                item.setBooleanType(true);
                break;

            case 3:
                getCache().setError(slots, index, ((Byte) value.value).byteValue());
                item.setErrorType(true);
                break;

            // Integer values follow the same date rule as doubles, but without the range check.
            case 6: {
                DisplayFormat format = Cell.getDisplayFormat(cells, record, lookup);
                int number = (Integer) value.value;
                if (format.isDateTime()) {
                    item.setDateType(true);
                    getCache().setDate(slots, index, number);
                    break;
                }
                item.setNumericType(true);
                getCache().setNumber(slots, index, (double) number);
                break;
            }

            default: {
                String text = (String) value.value;
                // Text longer than 255 characters is cut to 255 when truncateText is set;
                // otherwise it is kept whole and the item is flagged truncated.
                if (text.length() > 255) {
                    if (this.truncateText)
                        text = text.substring(0, 255);
                    else
                        item.setTruncated(true);
                }
                getCache().setText(slots, index, text);
                if (!item.hasStringItems())
                    item.setStringType(true);
                break;
            }
        }
    }

    /**
     * Returns the item at index or null when the list is null or too short, so a first load finds
     * no old names to keep.
     */
    private PivotFieldItem getFieldAt(ArrayList<PivotFieldItem> list, int index) {
        if (list != null && index < list.size())
            return list.get(index);
        return null;
    }

    /**
     * Builds a cross-tab field. Item 0 holds row headers, item 1 holds column headers and item 2
     * holds values, followed by one page item per page name list. Each data cell of every cross
     * range becomes one cache row holding row index, column index, value and page indexes. Names
     * of old items at the same positions are kept.
     */
    private void loadCrossTab(PivotCrossTabSource source) {
        // Three fixed items plus one per page name list, which is also the number of cache
        // columns.
        int itemslen = 3 + (source.pageNames == null ? 0 : source.pageNames.length);

        ArrayList<PivotFieldItem> oldItems = this.items;

        PivotFieldItem oldRow = null;
        PivotFieldItem oldColumn = null;
        PivotFieldItem oldValue = null;

        // Create the row, column and value fields
        this.items = new ArrayList<PivotFieldItem>(itemslen);
        PivotFieldItem item = new PivotFieldItem(this, "Row", true);
        ContinuationWriter.add(this.items, item);

        // If the old field is present, copy only its name
        oldRow = getFieldAt(oldItems, 0);
        // Only the name of the old item carries over; its cells are rebuilt below.
        if (oldRow != null)
            item.name = oldRow.name;

        item = new PivotFieldItem(this, "Column", true);
        ContinuationWriter.add(this.items, item);

        // If the old field is present, copy only its name
        oldColumn = getFieldAt(oldItems, 1);
        if (oldColumn != null)
            item.name = oldColumn.name;

        item = new PivotFieldItem(this, "Value", false);
        ContinuationWriter.add(this.items, item);

        // If the old field is present, copy only its name
        oldValue = getFieldAt(oldItems, 2);
        if (oldValue != null)
            item.name = oldValue.name;

        // Create the page fields
        if (source.pageNames != null) {
            for (int i = 0; i < source.pageNames.length; i++) {
                ContinuationWriter.add(this.items, new PivotFieldItem(this, "Page" + IndexText.format(i + 1), true));

                // Page item i sits at position 3 + i and is filled from the i-th page name list.
                buildPageItems(source, i, this.items.get(3 + i), getFieldAt(oldItems, 3 + i));
            }
        }

        // Calculate the space required for the index
        int totalRows = 0;
        // Each range contributes one cache row per cell below its header row and right of its
        // header column: a 5 by 4 range gives 4 * 3 = 12 rows.
        for (int i = 0; i < source.crossSources.length; i++) {
            CellRange range = source.crossSources[i].source.getRange();
            totalRows += (range.getRowCount() - 1) * (range.getColumnCount() - 1);
        }
        this.rowCache = new PivotRowCache(this, totalRows, itemslen);

        PivotSlot[] slots = null;
        HashMap rowCells = new HashMap();
        PivotCellList rowCellList = new PivotCellList();
        // Row and column header cells are collected once across all ranges, so equal headers in
        // different ranges resolve to the same index.
        int[] rowCellCnt = new int[] {0, -1};

        PivotFieldItem rowItem = this.items.get(0);
        rowItem.cells = rowCellList;

        int[] rowIndexes = new int[1];
        PivotSlot[] rowSlot = new PivotSlot[1];

        HashMap colCells = new HashMap();
        PivotCellList colCellList = new PivotCellList();
        PivotFieldItem colItem = this.items.get(1);
        colItem.cells = colCellList;
        int[] colCellCnt = new int[] {0, -1};

        int[] colIndexes = new int[1];
        PivotSlot[] colSlot = new PivotSlot[1];
        int cursor = 0;
        CellsHolder cells;

        // All value cells share item 2, whose type flags widen across every range.
        PivotFieldItem valueItem = this.items.get(2);

        // Loop all cross tab ranges
        int firstRow = 0;
        int firstCol = 0;
        int lastRow = 0;
        int lastCol = 0;
        int[] pageIndexes;
        Cell cell = null;

        for (int cr = 0; cr < source.crossSources.length; cr++) {
            CellRange range = source.crossSources[cr].source.getRange();
            cells = range.cells;

            firstRow = range.getFirstRow();
            // lastRow and lastCol hold the counts of data rows and data columns, not absolute
            // positions; r and c below are offsets from the range's first row and column.
            lastRow = range.getRowCount() - 1;
            firstCol = range.getFirstColumn();
            lastCol = range.getColumnCount() - 1;

            // Initialize the cross tab page value indexes
            pageIndexes = new int[0];
            // Page selections of -1 map to the last cell of that page item; other selections are
            // used as they are.
            if (source.crossSources[cr].indexes != null) {
                pageIndexes = new int[source.crossSources[cr].indexes.length];

                // Map the selected items to the page fields
                for (int p = 0; p < pageIndexes.length; p++)
                    if (source.crossSources[cr].indexes[p] == -1)
                        // The last item of the page field
                        pageIndexes[p] = this.items.get(3 + p).cells.getCount() - 1;
                    else
                        pageIndexes[p] = source.crossSources[cr].indexes[p];
            }

            // Column header indexes are resolved once per range and reused for every data row.
            colIndexes = new int[lastCol];
            colSlot = new PivotSlot[lastCol];

            // Lookup the column values from the top row
            for (int c = 1; c <= lastCol; c++) {
                // Column headers come from the top row, starting one column right of the corner
                // cell.
                cell = cells.getCell(firstRow, firstCol + c , false);
                setCellValue(cells, cell.reference.record, cell.lookup, colItem, c - 1, colSlot);
                colIndexes[c - 1] = PivotRowCache.resolveIndex(colSlot[c - 1], colItem, colCellList, colCells,
                        colCellCnt);
            }

            for (int r = 1; r <= lastRow; r++) {
                // Resolve the row header
                cell = cells.getCell(r + firstRow, firstCol, false);
                // Each data row's header is read from the range's first column into a single slot
                // and resolved to its index in the row item.
                setCellValue(cells, cell.reference.record, cell.lookup, rowItem, 0, rowSlot);
                int rowIndex = PivotRowCache.resolveIndex(rowSlot[0], rowItem, rowCellList, rowCells, rowCellCnt);

                // Store the column values in the remaining row
                for (int c = 0; c < lastCol; c++) {
                    // cursor counts data cells across all ranges, matching totalRows, so each cell
                    // gets its own cache row.
                    slots = (PivotSlot[]) rowCache.get(cursor);

                    // Store the row index and the column index
                    rowCache.setCell(slots, 0, rowIndex);
                    rowCache.setCell(slots, 1, colIndexes[c]);

                    // Read the value and skip the row header
                    cell = cells.peekCell(r + firstRow, firstCol + c + 1);
                    // An unused data cell gives a null lookup, which setCellValue stores as empty
                    // and marks the value item dirty.
                    setCellValue(cells, cell == null ? null : cell.reference.record,
                            cell == null ? null : cell.lookup, valueItem, 2, slots);

                    // Store the Page field indexes
                    for (int x = 0; x < pageIndexes.length; x++)
                        rowCache.setCell(slots, 3 + x, pageIndexes[x] & 0xFFFF);
                    // Page indexes go into cache columns 3 onward, masked to their low 16 bits.
                    cursor++;
                }
            }
        }
    }

    /**
     * Layout options are single bits of flags: 1 auto sort, 2 drill-down, 4 hidden subtotals, 8
     * compact, 16 outline, 32 tabular, 64 repeated labels, 128 blank lines, 256 errors, 512 empty
     * items.
     */
    @Override
    boolean isAutoSort() {
        return hasFlag(1);
    }

    @Override
    void setAutoSort(boolean value) {
        setFlagBits(value, 1);
    }

    @Override
    boolean isShowDrillDown() {
        return hasFlag(2);
    }

    @Override
    void setShowDrillDown(boolean value) {
        setFlagBits(value, 2);
    }

    @Override
    boolean isSubtotalHidden() {
        return hasFlag(4);
    }

    @Override
    void setSubtotalHidden(boolean value) {
        setFlagBits(value, 4);
    }

    @Override
    boolean isCompact() {
        return hasFlag(8);
    }

    @Override
    void setCompact(boolean value) {
        setFlagBits(value, 8);
    }

    @Override
    boolean isOutline() {
        return hasFlag(16);
    }

    @Override
    void setOutline(boolean value) {
        setFlagBits(value, 16);
    }

    @Override
    boolean isTabular() {
        return hasFlag(32);
    }

    @Override
    void setTabular(boolean value) {
        setFlagBits(value, 32);
    }

    @Override
    boolean isRepeatLabels() {
        return hasFlag(64);
    }

    @Override
    void setRepeatLabels(boolean value) {
        setFlagBits(value, 64);
    }

    @Override
    boolean isInsertBlank() {
        return hasFlag(128);
    }

    @Override
    void setInsertBlank(boolean value) {
        setFlagBits(value, 128);
    }

    @Override
    boolean isShowError() {
        return hasFlag(256);
    }

    @Override
    void setShowError(boolean value) {
        setFlagBits(value, 256);
    }

    @Override
    boolean isShowEmpty() {
        return hasFlag(512);
    }

    @Override
    void setShowEmpty(boolean value) {
        setFlagBits(value, 512);
    }

    /**
     * Clears the given bits and sets their low 16 bits again when set is true; on flags 37,
     * setFlagBits(true, 8) gives 45 and setFlagBits(false, 4) gives 33.
     */
    @Override
    void setFlagBits(boolean set, int flag) {
        this.flags &= ~flag;
        this.flags |= set ? flag & 0xFFFF : 0;
    }

    /**
     * Compares only the low 16 bits and is true when any bit of flag is set, so a multi-bit mask
     * such as 33 tests for either bit.
     */
    @Override
    boolean hasFlag(int flag) {
        return ((0xFFFF & this.flags) & ((0xFFFF & flag) & 0xFFFF)) != 0;
    }

    /**
     * Applies an item filter to the source. A range source applies it directly. A cross-tab source
     * applies it to each cross range in order and stops once the filter reports done. Without a
     * source, or with another type, nothing happens.
     */
    @Override
    void applyVisibility(ItemFilter filter) {
        if (this.source == null)
            return;
        if (this.source.getType() == 1) {
            ((PivotCacheSource) this.source).applyVisibility(filter);
        } else if (this.source.getType() == 4) {
            PivotCrossTabSource source = (PivotCrossTabSource) this.source;

            for (int i = 0; i < source.crossSources.length; i++) {
                source.crossSources[i].source.applyVisibility(filter);
                if (filter.isDone())
                    return;
            }
        }
    }
}
