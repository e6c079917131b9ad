/*
 * Holds a workbook in memory. It is either built empty for a format number or filled by reading a
 * stream, and saving writes it through a render target chosen from a target format. The store, the
 * sheet collection and the style sheet hold the shared state. The workbook counts as modified when
 * its own flag bits are set or when any sheet reports a change. Recalculation walks each sheet's
 * record store, drops entries that the ref table no longer maps back to, and drives a Context
 * across the sheets. A change of version rewrites the stored formula bytes through a visitor,
 * which acceptVisitor passes over connections, formulas, pivot fields and each sheet's parts.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.engine.core.compat.io.PathHelper;
import com.belvovio.comparison.internal.cells.engine.core.compat.io.StreamAdapter;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.CompositeDocumentLoader;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.NumberBytes;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.ResourceHandle;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.ResourceTracker;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.StringBuilderUtils;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.StringComparer;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.io.BytesInput;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.io.DataUriParser;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.io.DocumentStream;
import com.belvovio.comparison.internal.cells.engine.core.system.runtime.io.FileStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class Workbook implements ResourceHandle {
    /**
     * Bit set of workbook-level changes. Callers OR bits into it: setRowStyle sets 4, copyFrom
     * sets 8, and setPassword and applyProtection set 16. Zero means only that the workbook itself
     * is unchanged; isModified still asks each sheet.
     */
    private int modifiedFlags = 0;
    WorkbookStore store;
    CacheSet cacheSet = null;
    final LicenseState session;
    WorkbookProperties layout;
    private SheetCollection sheets;
    private String fileName = "";
    private static final SharedLock sharedLock = new SharedLock();
    private PageContext sharedState;
    StyleSheet styles = null;
    boolean optionEnabled = false;
    int activeIndex = 255;
    /**
     * Starts at 6, the same value the no-argument constructor passes to setFormat. applyFormat
     * overwrites it for most target formats.
     */
    int saveFormat = 6;
    /**
     * Feeds isBiff8, createBiffWriter and the row and column limits. setFormat and applyFormat
     * recompute it from the format through CellsFormatLoader.mapVersionFlag.
     */
    private int biffVersion = 1;
    /**
     * Kept non-null while the workbook is live: setProgressMonitor replaces null with
     * ProgressDefaults.NONE, so the shouldStop calls need no null check. dispose sets it to null.
     */
    AccessorAnnotation progress = ProgressDefaults.NONE;
    DocumentProperties docProps;
    PairList customProps;
    ConnectionExtra signatures;
    private String password;
    ConnectionList properties;
    WorkbookProtection protection;
    boolean preserveSignatures;
    SignatureHolder signatureHolder;
    ExtraData extra;

    void addFlags(int flags) {
        this.modifiedFlags |= flags;
    }

    /**
     * Flag bits are checked first, so a set bit returns true without touching the sheets.
     * Otherwise the loop returns true at the first sheet that reports a change, and false once the
     * iterator runs out.
     */
    boolean isModified() {
        if (this.modifiedFlags != 0) {
            return true;
        }
        Iterator iterator = this.getSheets().iterator();

        Worksheet sheet;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            sheet = (Worksheet) iterator.next();
        } while (!sheet.isModified());

        return true;
    }

    boolean hasFlag(int flag) {
        return (this.modifiedFlags & flag) != 0;
    }

    /**
     * Reads the sheets field directly, so it may only be called after sheets has been assigned.
     * The constructors call it last for this reason.
     */
    void resetModified() {
        this.modifiedFlags = 0;
        Iterator iterator = this.sheets.iterator();

        while (iterator.hasNext()) {
            Worksheet sheet = (Worksheet) iterator.next();
            sheet.resetModified();
        }

    }

    public WorkbookStore getStore() {
        return this.store;
    }

    public Workbook() {
        this(6);
    }

    /**
     * The sheets must exist before resetModified runs at the end. Calling resetModified last means
     * the objects built during construction leave no change recorded.
     */
    public Workbook(int format) {
        Metrics.record(1L);
        this.setFormat(format);
        this.store = new WorkbookStore(this);
        this.sheets = new SheetCollection(this, false);
        this.styles = new StyleSheet(true);
        this.session = new LicenseState(this);
        this.resetModified();
    }

    /**
     * The session is created before load because load switches its mode and option before reading
     * anything.
     */
    public Workbook(InputStream stream, CellsLoadOptions options) throws Exception {
        this.session = new LicenseState(this);
        this.load(StreamAdapter.fromInputStream(stream), options, true);
    }

    /**
     * Discards all sheets and the store and replaces them with empty ones. The cache set is
     * dropped as well. Styles, properties and the protection settings are kept.
     */
    void resetContent() {
        this.fileName = "";
        this.sheets.clear();
        this.sheets = null;
        this.store = new WorkbookStore(this);
        this.sheets = new SheetCollection(this, false);
        this.cacheSet = null;
    }

    /**
     * Calculates lazily and then drops the per-sheet record indexes. clearRecordIndexes only acts
     * while the store state is still dirty.
     */
    void prepareFormulas() {
        this.calculateFormulas(false);
        this.clearRecordIndexes();
    }

    void clearRecordIndexes() {
        if (this.store.state.isDirty()) {
            Iterator iterator = this.sheets.iterator();

            while (iterator.hasNext()) {
                Worksheet sheet = (Worksheet) iterator.next();
                sheet.getCellsHolder().records.clearIndex();
            }

        }
    }

    /**
     * Does nothing unless the store state reports writing. When full is false, the parser is put
     * into lazy mode.
     */
    public void calculateFormulas(boolean full) {
        if (!this.store.state.isWriting()) {
            return;
        }

        FormulaParser parser = new FormulaParser(this, 1, false);
        parser.lazy = !full;
        this.calculate(parser);
        parser.dispose();
    }

    /**
     * Sheets and their record entries are both visited from last to first. A cell is emitted only
     * when the ref table lookup for its row and column returns an entry whose value is this very
     * cell. Any other entry is stale and is removed from the record store. The dirty state is
     * cleared once every sheet has been processed.
     */
    void calculate(FormulaParser parser) {
        parser.phase = 1;
        NameRefKey key = new NameRefKey();

        for (int sheetIndex = this.sheets.getCount() - 1; sheetIndex > -1; --sheetIndex) {
            CellsHolder holder = this.sheets.sheetAt(sheetIndex).getCellsHolder();
            parser.flushNumber(holder.rowKey);
            RecordStore records = holder.records;
            if (records.count >= 1) {
                RefTable refs = holder.getRefs().table;

                for (int entryIndex = records.length - 1; entryIndex > -1; --entryIndex) {
                    CellValueHolder cell = records.entries[entryIndex];
                    if (cell == null || !cell.isValid()) {
                        continue;
                    }

                    key.column = cell.column;
                    NameRefKey found = refs.find(cell.row, key, 4);
                    if (found != null && found.value == cell && cell.isValid()) {
                        // emit may return a different parser, so the variable is reassigned and
                        // the next cell uses the returned one.
                        parser = cell.emit(parser);
                    } else {
                        records.removeAt(entryIndex);
                    }
                }
            }
        }

        this.store.state.setDirty(false);
    }

    /**
     * The session stays in mode 1 while SheetsReader fills a freshly created sheet collection, and
     * returns to mode 0 afterwards. resetModified then makes a just-loaded workbook report no
     * changes.
     */
    private void load(DocumentStream stream, CellsLoadOptions options, boolean checkFormat) throws Exception {
        this.session.setMode(1);
        this.session.setOption(0, false);
        this.sheets = new SheetCollection(this, true);
        (new SheetsReader(this)).read(null, stream, options);
        this.activeIndex = this.saveFormat;
        this.session.finish();
        this.session.setMode(0);
        this.resetModified();
    }

    public void saveTo(OutputStream stream, WriteContext options) throws Exception {
        // With a folder path set, the workbook goes through a temporary file. Without one, it is
        // written directly or buffered in memory.
        String folder = options.getFolderPath();
        if (folder != null && folder.length() > 0) {
            // A missing trailing separator is added. For example, "out" becomes "out/", while
            // "out/" and "out\" stay as they are.
            switch (folder.charAt(folder.length() - 1)) {
                case '/':
                case '\\':
                    break;
                default:
                    folder = folder + '/';
            }

            // The workbook is written to a temporary file in the folder and then copied to the stream.
            CompositeDocumentLoader uniqueId = CompositeDocumentLoader.getInstance();
            // The temporary name is the folder, a fixed prefix, a suffix derived from the
            // CompositeDocumentLoader instance, and ".xls".
            String baseName = folder + "Aspose.Cells" + StringBuilderUtils.toSuffix(uniqueId);
            String tempPath = baseName + ".xls";
            FileStream tempFile = DataUriParser.open(tempPath);
            this.saveWith(tempFile, options);
            tempFile.seek(0L);
            byte[] buffer = new byte[4096];

            // Copies the file to the caller's stream in chunks of 4096 bytes. When read returns
            // zero or less, the file is closed and deleted.
            while (true) {
                int read;
                if ((read = tempFile.read(buffer, 0, buffer.length)) > 0) {
                    stream.write(buffer, 0, read);
                    continue;
                }

                tempFile.close();
                DataUriParser.delete(tempPath);
                break;
            }

        } else {
            boolean buffered = true;
            // Formats 6 to 9 are written straight to the caller's stream only if three conditions
            // hold: the store has no password, the write protection hash has zero in its low 16
            // bits, and there is no protection object.
            switch (options.getSaveFormat()) {
                case 6:
                case 7:
                case 8:
                case 9:
                    if ((this.getStore().getPassword() == null || "".equals(this.getStore().getPassword())) && (this.getSheets().writeProtection == null || (this.getSheets().writeProtection.getHash() & '\uffff') == 0) && this.protection == null) {
                        buffered = false;
                        this.saveWith(StreamAdapter.fromOutputStream(stream), options);
                    }
                // Cases 6 to 9 fall through to here. buffered is still true if the direct write
                // was skipped, so those formats and every other format are written to a
                // BytesInput. That buffer is rewound and copied out.
                default:
                    if (buffered) {
                        BytesInput buffer = new BytesInput();
                        this.saveWith(buffer, options);
                        buffer.seek(0L, 0);
                        buffer.writeTo(stream);
                    }

            }
        }
    }

    public void save(OutputStream stream, int format) throws Exception {
        // A format of 0 or 255 means "not given". The format is then resolved from the current
        // saveFormat.
        this.saveTo(stream, CellsFormatLoader.createContext(format != 0 && format != 255 ? format : CellsFormatLoader.resolveFormat(null, this.getSaveFormat())));
    }

    void saveAs(DocumentStream stream, int format) throws Exception {
        this.saveWith(stream, CellsFormatLoader.createContext(format != 0 && format != 255 ? format : CellsFormatLoader.resolveFormat(null, this.getSaveFormat())));
    }

    /**
     * Prepares the options, numbers the sheets, converts the workbook to the target format and
     * renders it. Format-dependent steps only run on FormatOptions or FormatHandler instances.
     */
    void saveWith(DocumentStream stream, WriteContext options) throws Exception {
        this.session.enterPhase(0);
        if (options != null) {
            if (options instanceof FormatOptions) {
                // An unset save format is forced to 6, but only while the version is 0.
                if (options.getSaveFormat() == 0 && this.getVersion() == 0) {
                    options.setFormat(6);
                }

                // Render hints are computed only for sheets whose settings are not empty, and only
                // while the session is running.
                if (((FormatOptions) options).getVisible() && this.session.isRunning()) {
                    SaveSettings settings = new SaveSettings();
                    Iterator iterator = this.getSheets().iterator();

                    while (iterator.hasNext()) {
                        Worksheet sheet = (Worksheet) iterator.next();
                        if (!sheet.getSettings().isEmpty()) {
                            PageRenderer2 renderer = new PageRenderer2(sheet, settings);
                            sheet.getSettings().setRenderHint(renderer.compute());
                        }
                    }
                }
            } else if (options instanceof FormatHandler) {
                ((FormatHandler) options).prepare();
            }

            // Format 5 triggers a full, non-lazy formula calculation before writing.
            if (options.getSaveFormat() == 5) {
                this.calculateFormulas(true);
            }
        }

        options.sourceFormat = this.getSaveFormat();
        if (options.isFlushing() && this.session.isRunning()) {
            for (int sheetIndex = 0; sheetIndex < this.getSheets().getCount(); ++sheetIndex) {
                Worksheet sheet = this.getSheets().sheetAt(sheetIndex);

                for (int shapeIndex = 0; shapeIndex < sheet.shapes.getCount(); ++shapeIndex) {
                    sheet.shapes.get(shapeIndex).refresh();
                }
            }
        }

        // Each sheet's saveIndex is set to its current position, so a sheet at position 2 gets
        // saveIndex 2.
        for (int sheetIndex = 0; sheetIndex < this.sheets.getCount(); ++sheetIndex) {
            this.sheets.sheetAt(sheetIndex).saveIndex = sheetIndex;
        }

        // applyFormat runs before the render target is created, so a change of version rewrites
        // the formula bytes before anything is written.
        int targetFormat = CellsFormatLoader.mapVersion(options.getSaveFormat(), this.saveFormat);
        boolean fallback = false;
        if (options instanceof ResultOptions) {
            fallback = ((ResultOptions) options).usesFallback();
        }

        this.applyFormat(targetFormat, fallback, true);

        try {
            RenderTarget target = RenderTargetFactory.create(this, targetFormat, options);

            // The target is closed even when rendering throws.
            try {
                target.render(stream);
            } finally {
                if (target != null) {
                    target.close();
                }

            }

            // When the options request a reset and the session is running, the workbook's content
            // is dropped after the save.
            if (options.isReset() && this.session.isRunning()) {
                this.resetContent();
            }

            this.session.finish();
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs on failure too. It records the stream length when the checks at -1 and the
            // usage counter allow it.
            if (LicenseState.isEnabled(-1) && UsageCounter.get() != 0) {
                Metrics.record((double) stream.length());
            }

            // Clears the output reference on the options object whatever the outcome.
            options.output = null;
        }

    }

    public SheetCollection getSheets() {
        return this.sheets;
    }

    public CellFormat createCellsView() {
        CellFormat view = new CellFormat(this.sheets);
        // Both views are built over the sheet collection. include with 15 is applied always here,
        // and in createRangeView only when includeSheets is true.
        view.include(this.sheets, 15);
        return view;
    }

    public CellFormat createRangeView(boolean includeSheets) {
        CellFormat view = new CellFormat(this.sheets);
        if (includeSheets) {
            view.include(this.sheets, 15);
        }

        return view;
    }

    public LoadOptions2 getCopier() {
        return new LoadOptions2(this);
    }

    /**
     * Sets flag 8 and clears the sheet collection before copying. The format number and version
     * are copied as raw fields, so no formula conversion happens. The cache set is deep-copied
     * only when the source has one; otherwise this workbook keeps its own. Custom properties,
     * document properties and drawings are copied through their lazy getters, so the targets are
     * created if absent.
     */
    public void copyFrom(Workbook source, CopyOptions copyOptions) throws Exception {
        this.modifiedFlags |= 8;
        this.sheets.reset();
        this.saveFormat = source.saveFormat;
        this.biffVersion = source.biffVersion;
        this.styles.copyFrom(source.styles);
        this.sheets.copyFrom(source.sheets, copyOptions);
        this.optionEnabled = source.optionEnabled;
        this.store.copyFrom(source.store, copyOptions);
        if (source.cacheSet != null) {
            this.cacheSet = new CacheSet();
            this.cacheSet.copyFrom(source.cacheSet);
        }

        this.getProperties().copyFrom(source.getProperties(), copyOptions);
        this.password = source.password;
        if (source.customProps != null) {
            this.getCustomProps().copyFrom(source.customProps);
        }

        if (source.docProps != null) {
            this.getDocProps().copyFrom(source.docProps);
        }

        if (source.layout != null) {
            this.getDrawings().copyFrom(source.layout, copyOptions);
        }

    }

    public void assignFrom(Workbook source) throws Exception {
        // Copies with a CopyOptions built for code 0 that links the source and this workbook.
        this.copyFrom(source, new CopyOptions(0, source, this));
    }

    /**
     * Flag 4 is set before the range check, so it stays set even when the index is rejected. Valid
     * indexes 0 to 55 map to style table slots 8 to 63; for example, index 10 is stored at slot
     * 18.
     */
    public void setRowStyle(ArgbColor color, int index) {
        this.modifiedFlags |= 4;
        if (index >= 0 && index <= 55) {
            this.store.getStyleTable().put(index + 8, color);
        } else {
            throw new IllegalArgumentException("Index is out of range.");
        }
    }

    public boolean containsStyle(ArgbColor color) {
        return this.store.getStyleTable().contains(color);
    }

    /**
     * The first pass decides whether anything needs recalculating. If the state is dirty, each
     * record store is rebuilt and flushed, and only a flushDirty that returns true clears
     * unchanged. If the state is not dirty, every sheet that has records gets its marks reset and
     * forces a recalculation. The method returns early when nothing changed.
     */
    public void recalcAll(MarkerC marker) {
        StoreState state = this.store.state;
        // The search for a valid record entry only happens when the state is writing. It stops at
        // the first one found, which sets hasArrayFormulas.
        boolean searchArrays = state.isWriting();
        boolean unchanged = true;
        boolean hasArrayFormulas = false;
        boolean dirty = state.isDirty();
        SheetCollection sheetList = this.sheets;
        Iterator iterator = sheetList.iterator();

        while (iterator.hasNext()) {
            RecordStore records = ((Worksheet) iterator.next()).getCellsHolder().records;
            if (dirty) {
                records.rebuild();
            }

            if (records.count < 1) {
                continue;
            }

            CellValueHolder[] entries = records.entries;
            if (searchArrays) {
                for (int entryIndex = records.length - 1; entryIndex > -1; --entryIndex) {
                    if (entries[entryIndex] != null && entries[entryIndex].isValid()) {
                        searchArrays = false;
                        hasArrayFormulas = true;
                        break;
                    }
                }
            }

            if (dirty) {
                if (records.flushDirty() && unchanged) {
                    unchanged = false;
                }
                continue;
            }

            records.setAll((byte) 0);
            unchanged = false;
        }

        if (unchanged) {
            return;
        }

        Context context = new Context(this, 1, marker);
        // The refresh pass is skipped when the marker mode is 8.
        if (marker.getMode() != 8) {
            this.refreshWith(true, marker, context.callback);
        }

        sheetList.process(context);
        FormatException2 failure = null;
        boolean cancelled = false;

        try {
            work:
            {
                // Every sheet's ref table is locked with 16 before the walk. The finally block
                // unlocks each of them and disposes the context, whether the walk ends normally,
                // is cancelled or throws.
                Iterator lockIterator = sheetList.iterator();

                while (lockIterator.hasNext()) {
                    Worksheet sheet = (Worksheet) lockIterator.next();
                    sheet.getCellsHolder().getRefs().lock(16);
                }

                if (hasArrayFormulas) {
                    this.calculate(context.collectRows());
                }

                NameRefKey key = new NameRefKey();

                for (Iterator sheetIterator = sheetList.iterator(); sheetIterator.hasNext();) {
                    Worksheet sheet = (Worksheet) sheetIterator.next();
                    RecordStore records = sheet.getCellsHolder().records;
                    if (records.count < 1) {
                        continue;
                    }

                    RefTable refs = sheet.getCellsHolder().getRefs().table;
                    context.visit(sheet);
                    if (sheet.hasTables()) {
                        for (Iterator tableIterator = sheet.tables.iterator(); tableIterator.hasNext();) {
                            Table table = (Table) tableIterator.next();
                            // Header and totals rows are excluded from the range. For example, a
                            // table from row 0 to row 20 with both rows gives firstRow 1 and
                            // lastRow 19. That span of 18 exceeds 8, and rows 1 to 18 are visited
                            // because lastRow is exclusive.
                            int firstRow = table.hasHeaderRow() ? table.getStartRow() + 1 : table.getStartRow();
                            int lastRow = table.hasTotalsRow() ? table.getEndRow() - 1 : table.getEndRow();
                            // Tables whose span is 8 or less are skipped here.
                            if (lastRow - firstRow > 8) {
                                for (Iterator columnIterator = table.getColumns().iterator(); columnIterator.hasNext();) {
                                    TableColumn column = (TableColumn) columnIterator.next();
                                    if (column.label == null) {
                                        continue;
                                    }

                                    key.column = (short) column.getId();

                                    for (int row = firstRow; row < lastRow; ++row) {
                                        NameRefKey found = refs.find(row, key, 4);
                                        // Only ref entries of kind 5 whose cell is not of type 2
                                        // are visited. Between visits the progress monitor may
                                        // cancel the whole walk.
                                        if (found != null && found.kind == 5) {
                                            CellValueHolder cell = (CellValueHolder) found.value;
                                            if (cell.getType() != 2) {
                                                if (this.progress.shouldStop(100)) {
                                                    cancelled = true;
                                                    // Cancelling leaves the labelled block. The finally
                                                    // block still unlocks, but the busy state is not
                                                    // cleared.
                                                    break work;
                                                }

                                                context.visit(cell);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    int length = records.length;

                    for (int entryIndex = 0; entryIndex < length; ++entryIndex) {
                        CellValueHolder cell = records.getEntry(entryIndex);
                        // Type 0 entries are visited only while the ref table still maps their row
                        // and column back to the same cell. Stale entries are removed as they are
                        // found.
                        if (cell != null && cell.getType() == 0) {
                            key.column = cell.column;
                            NameRefKey found = refs.find(cell.row, key, 4);
                            if (found != null && found.value == cell) {
                                if (this.progress.shouldStop(100)) {
                                    cancelled = true;
                                    break work;
                                }

                                context.visit(cell);
                            } else {
                                records.removeAt(entryIndex);
                            }
                        }
                    }

                    context.callback.markSheet(sheet.getIndex());
                }

                context.callback.complete(context, (byte) 4);
                Iterator flagIterator = sheetList.iterator();

                while (flagIterator.hasNext()) {
                    CellsHolder holder = ((Worksheet) flagIterator.next()).getCellsHolder();
                    // Flag 8 is set on a sheet's holder only if it is not already set, the sheet
                    // has records, and those records report changes.
                    if (!holder.hasFlag(8) && holder.records.count != 0 && holder.records.hasChanges()) {
                        holder.setFlag(8);
                    }
                }
            }
        } catch (FormatException2 e) {
            // An error with code 17 and no message is ignored.
            if (e.getCode() != 17 || !StringComparer.isNullOrEmpty(e.getMessage())) {
                failure = e;
            }
        } finally {
            Iterator unlockIterator = sheetList.iterator();

            while (unlockIterator.hasNext()) {
                Worksheet sheet = (Worksheet) unlockIterator.next();
                sheet.getCellsHolder().getRefs().unlock();
            }

            context.dispose();
        }

        if (cancelled) {
            return;
        }

        // Any other failure is rethrown only after cleanup. The busy state is cleared only when
        // the pass finished without cancellation or a kept error.
        if (failure != null) {
            throw failure;
        } else {
            state.setBusy(false);
        }
    }

    public void recalculate(boolean fullRefresh) {
        // A new marker with its flag set to false drives a refresh that reports to no callback.
        MarkerC marker = new MarkerC();
        marker.setFlag(false);
        this.refresh(fullRefresh, marker);
    }

    public void refresh(boolean fullRefresh, MarkerC marker) {
        this.refreshWith(fullRefresh, marker, null);
    }

    /**
     * Unlike recalcAll, every sheet's records are rebuilt, whether or not the state is dirty.
     * Selected entries from every sheet are gathered into one buffer. If nothing is selected, the
     * method returns before any Context is created.
     */
    void refreshWith(boolean fullRefresh, MarkerC marker, RefreshCallback target) {
        SheetCollection sheetList = this.sheets;
        boolean dirty = this.store.state.isDirty();
        SelectionBuffer selection = new SelectionBuffer(16);
        boolean searchArrays = true;
        boolean hasArrayFormulas = false;
        Iterator iterator = sheetList.iterator();

        while (iterator.hasNext()) {
            RecordStore records = ((Worksheet) iterator.next()).getCellsHolder().records;
            records.rebuild();
            if (records.count < 1) {
                continue;
            }

            records.collectSelected(selection);
            CellValueHolder[] entries = records.entries;
            if (searchArrays) {
                for (int entryIndex = records.length - 1; entryIndex > -1; --entryIndex) {
                    if (entries[entryIndex] != null && entries[entryIndex].isValid()) {
                        searchArrays = false;
                        hasArrayFormulas = true;
                        break;
                    }
                }
            }

            if (dirty) {
                records.flushDirty();
                continue;
            }

            records.setAll((byte) 0);
        }

        if (selection.getCount() < 1) {
            return;
        }

        Context context = new Context(this, 4, marker);
        if (hasArrayFormulas) {
            this.calculate(context.collectRows());
        }

        RefreshCallback callback = context.callback;
        // The binding receives the gathered selection as an array. The local reference is cleared
        // afterwards. keepBlocks follows the dirty state that was read at the start.
        callback.binding = new RowBinding(callback, fullRefresh, selection.toArray(false));
        selection = null;
        context.phase = 1;
        context.reset = true;
        context.keepBlocks = dirty;
        sheetList.process(context);
        context.flush();
        // Each sheet that the binding marked as changed gets flag 8 on its cells holder. Sheets
        // are visited from the highest index down.
        BitMap changedSheets = callback.binding.changedSheets;
        if (changedSheets.hasAny()) {
            for (int sheetIndex = changedSheets.size() - 1; sheetIndex >= 0; --sheetIndex) {
                if (changedSheets.get(sheetIndex)) {
                    sheetList.sheetAt(sheetIndex).getCellsHolder().setFlag(8);
                }
            }
        }

        // After any change, the marks of every sheet that has records are reset to zero.
        if (callback.changeCount > 0) {
            Iterator resetIterator = sheetList.iterator();

            while (resetIterator.hasNext()) {
                RecordStore records = ((Worksheet) resetIterator.next()).getCellsHolder().records;
                if (records.count < 1) {
                    continue;
                }

                records.setAll((byte) 0);
            }
        }

        // Results are copied to the caller's callback only when one was given. recalcAll passes
        // its own context callback here.
        if (target != null) {
            callback.copyTo(target);
        }

        context.dispose();
        // When the state was not dirty, the record indexes built by rebuild are dropped again.
        if (!dirty) {
            Iterator indexIterator = sheetList.iterator();

            while (indexIterator.hasNext()) {
                ((Worksheet) indexIterator.next()).getCellsHolder().records.index = null;
            }
        }
    }

    public CellFormat getRange() {
        return this.sheets.getRange();
    }

    public void setRange(CellFormat range) {
        this.sheets.setRange(range);
    }

    public boolean isProtected() {
        return this.getStore().locked;
    }

    public void applyProtection() throws Exception {
        this.modifiedFlags |= 16;
        (new ProtectionHelper(this)).apply();
    }

    /**
     * Returns true if the sheet collection has a root entry or any sheet is of type 3. Both
     * remaining paths return false.
     */
    public boolean hasDrawings() {
        if (this.sheets.getRootEntry() != null) {
            return true;
        }
        Iterator iterator = this.sheets.iterator();

        while (iterator.hasNext()) {
            if (((Worksheet) iterator.next()).getType() == 3) {
                return true;
            }
        }

        if (this.getSheets().getPackage() != null && (!this.sheets.isLocked() || this.sheets.isReady())) {
            return false;
        }

        return false;
    }

    public boolean hasExternalRefs() throws Exception {
        return (new ProtectionHelper(this)).detect();
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    StyleSheet getStyleSheet() {
        return this.styles;
    }

    /**
     * Returns the part of fileName that precedes the name that PathHelper.getFileName returns. For
     * example, if a 12-character path yields an 8-character name, the first 4 characters are
     * returned. The result is null when the name is the whole path or fileName is empty.
     */
    String getDirectory() {
        if (this.fileName != null && !"".equals(this.fileName)) {
            String name = PathHelper.getFileName(this.fileName);
            return name.length() == this.fileName.length() ? null : this.fileName.substring(0, 0 + (this.fileName.length() - name.length()));
        } else {
            return null;
        }
    }

    public NameCollection getDefinedNames() {
        return this.getSheets().getDefinedNames();
    }

    public TableCollection getTables() {
        return this.getSheets().getTables();
    }

    public int getSaveFormat() {
        return this.saveFormat;
    }

    /**
     * The listed format numbers return at once, leaving saveFormat and the version as they are.
     * Any other format becomes saveFormat and has its version recomputed. The field is assigned
     * only after updateVersion, so the conversion sees the old value as its source. Without
     * convert, the version changes but no bytes are rewritten.
     */
    void applyFormat(int format, boolean fallback, boolean convert) throws Exception {
        switch (format) {
            case 13:
            case 26:
            case 27:
            case 51:
            case 54:
            case 258:
            case 259:
            case 261:
            case 262:
            case 322:
            case 514:
                return;
            default:
                this.saveFormat = format;
                int version = CellsFormatLoader.mapVersionFlag(format, this.biffVersion, fallback);
                if (convert && version != this.biffVersion) {
                    this.updateVersion(this.biffVersion, version);
                }

                this.biffVersion = version;
        }
    }

    int getVersion() {
        return this.biffVersion;
    }

    /**
     * Sets the format and version without converting any stored formula bytes. The constructor
     * relies on this.
     */
    void setFormat(int format) {
        this.saveFormat = format;
        this.biffVersion = CellsFormatLoader.mapVersionFlag(format, this.biffVersion, false);
    }

    boolean isBiff8() {
        return this.biffVersion == 1;
    }

    /**
     * Version 1 gets a SimpleTokenReader; every other version gets a BiffTokenReader.
     */
    TokenReader createBiffWriter() {
        if (this.biffVersion == 1) {
            return new SimpleTokenReader();
        }
        return new BiffTokenReader();
    }

    int getMaxRows() {
        // Version 1 allows row indexes up to 1048575 and column indexes up to 16383. Other
        // versions allow 65535 and 255.
        return this.biffVersion == 1 ? 1048575 : '\uffff';
    }

    int getMaxCols() {
        return this.biffVersion == 1 ? 16383 : 255;
    }

    /**
     * Only a change from 0 to 1 or from 1 to 0 converts anything. The move to 1 uses four-byte
     * length prefixes; the move to 0 uses two-byte prefixes. Any other pair is left unconverted.
     */
    private void updateVersion(int from, int to) throws Exception {
        if (from == 0) {
            if (to == 1) {
                this.convertFormat(new BiffTokenReader(), false);
            }
        } else if (from == 1 && to == 0) {
            this.convertFormat(new SimpleTokenReader(), true);
        }

    }

    /**
     * Rewrites formula bytes in place in three stages. First the extern-sheet area parts, then the
     * table columns (only when shortening), then a ByteWriter visitor over the whole workbook.
     * When external references are detected, the signature sources are rewritten as well.
     */
    private void convertFormat(TokenReader reader, boolean shortLengths) throws Exception {
        FormulaParser parser = new FormulaParser(this, 0, false, this.getSaveFormat(), shortLengths);
        parser.lazy = false;

        for (ExternSheetEntry entry : (Iterable<ExternSheetEntry>) this.sheets.getExternSheets()) {
            if (entry.getParts() != null && entry.getParts().size() > 0) {
                for (AreaPart part : (ArrayList<AreaPart>) entry.getParts()) {
                    FunctionMeta formula = part.formula;
                    byte[] data = formula.data;
                    if (data != null && data.length > 2) {
                        // The length prefix is rewritten between its four-byte and two-byte forms.
                        byte[] converted;
                        // Shortening, for example: if toInt32 reads 10, the new array has 12
                        // bytes. It keeps bytes 0 and 1 and takes bytes 4 onward of the old data.
                        if (parser.shortLengths) {
                            converted = new byte[NumberBytes.toInt32(data, 0) + 2];
                            converted[0] = data[0];
                            converted[1] = data[1];
                            System.arraycopy(data, 4, converted, 2, converted.length - 2);
                        } else {
                            // Widening, for example: if the unsigned toInt16 reads 10, the new
                            // array has 14 bytes. Bytes 0 and 1 are kept, old bytes from index 2
                            // land at index 4, and new bytes 2 and 3 stay zero.
                            converted = new byte[(NumberBytes.toInt16(data, 0) & '\uffff') + 4];
                            converted[0] = data[0];
                            converted[1] = data[1];
                            System.arraycopy(data, 2, converted, 4, converted.length - 4);
                        }

                        formula.data = converted;
                    }
                }
            }
        }

        for (Iterator sheetIterator = this.sheets.iterator(); sheetIterator.hasNext();) {
            Worksheet sheet = (Worksheet) sheetIterator.next();
            // Columns with non-zero flags are reapplied through one parser per sheet. It is
            // created and prepared on the first such column only.
            if (parser.shortLengths && sheet.hasTables()) {
                FormulaParser columnParser = null;
                Iterator tableIterator = sheet.tables.iterator();

                while (tableIterator.hasNext()) {
                    for (Iterator columnIterator = ((Table) tableIterator.next()).getColumns().iterator(); columnIterator.hasNext();) {
                        TableColumn column = (TableColumn) columnIterator.next();
                        if (column.getFlags() != 0) {
                            if (columnParser == null) {
                                columnParser = new FormulaParser(this, 0, false, this.getSaveFormat(), false);
                                columnParser.sheet = sheet;
                                columnParser.prepare();
                            }

                            columnParser.current = column;
                            column.apply(columnParser);
                        }
                    }
                }
            }
        }

        ByteWriter writer = new ByteWriter(reader, parser);
        this.acceptVisitor(writer);
        // When external references are found, the parser is reset into rewriting mode and the
        // reader is enabled. The same writer is then applied to each signature source record.
        if (this.hasExternalRefs()) {
            parser.resetState();
            parser.rewriting = true;
            reader.setEnabled(true);
            Iterator sourceIterator = this.sheets.getSignatureSource().iterator();

            while (sourceIterator.hasNext()) {
                ((SourceRecordM) sourceIterator.next()).writer.apply(writer);
            }
        }

    }

    /**
     * Each group is visited only when the visitor accepts its code. The progress monitor is
     * checked between groups, and the walk ends once the visitor reports it has stopped.
     */
    void acceptVisitor(NodeVisitor visitor) {
        ConnectionList connections = this.properties;
        if (this.properties != null && this.properties.getCount() > 0 && visitor.accepts(14)) {
            Iterator iterator = this.properties.iterator();

            while (iterator.hasNext()) {
                ((Connection2) iterator.next()).accept(visitor);
            }
        }

        if (this.progress.shouldStop(100)) {
            return;
        }

        StyleSheetList formulas = this.sheets.formulas;
        if (formulas.getCount() > 0 && visitor.accepts(2)) {
            int count = formulas.getCount();
            boolean tracksSource = visitor.tracksSource();
            ExpressionNode node = visitor.getNode();

            for (int index = 0; index < count; ++index) {
                FunctionMeta formula = formulas.get(index).formula;
                byte[] data = formula.data;
                if (data != null) {
                    if (this.progress.shouldStop(100)) {
                        return;
                    }

                    // Visitors that track their source get the current formula as the node's
                    // source before it is visited.
                    if (tracksSource) {
                        node.source = formula;
                    }

                    // A true return means the visitor produced new bytes, which replace the
                    // formula's data.
                    if (visitor.visitFormula(data, 0, -1)) {
                        formula.data = visitor.getResult();
                    }

                    if (visitor.isStopped()) {
                        return;
                    }
                }
            }
        }

        if (this.sheets.pivotFields != null && this.sheets.pivotFields.getCount() > 0 && visitor.accepts(12)) {
            for (PivotFieldBase field : (Iterable<PivotFieldBase>) this.sheets.pivotFields) {
                if (this.progress.shouldStop(10)) {
                    return;
                }

                field.accept(visitor);
                if (visitor.isStopped()) {
                    return;
                }
            }
        }

        for (Iterator sheetIterator = this.sheets.iterator(); sheetIterator.hasNext();) {
            Worksheet sheet = (Worksheet) sheetIterator.next();
            if (!visitor.acceptsSheet(sheet)) {
                continue;
            }

            // For a sheet of type 2 that has shapes, only the first shape is visited. The loop
            // then moves on without visiting that sheet's other parts.
            if (sheet.getType() == 2 && sheet.shapes.getCount() > 0 && visitor.accepts(3)) {
                sheet.shapes.get(0).accept(visitor);
                if (visitor.isStopped()) {
                    return;
                }
                continue;
            }

            if (this.progress.shouldStop(10)) {
                return;
            }

            if (sheet.auxList != null && sheet.auxList.getCount() > 0 && visitor.accepts(6)) {
                sheet.auxList.accept(visitor);
                if (visitor.isStopped()) {
                    return;
                }
            }

            if (this.progress.shouldStop(10)) {
                return;
            }

            GroupList groups = sheet.groups;
            if (groups != null && groups.getCount() > 0) {
                groups.accept(visitor);
                if (visitor.isStopped()) {
                    return;
                }
            }

            RecordStore records = sheet.getCellsHolder().records;
            if (records.count > 0 && visitor.accepts(1)) {
                records.process(visitor);
                if (visitor.isStopped()) {
                    return;
                }
            }

            OptionObject options = sheet.options;
            if (options.getCount() > 0 && visitor.accepts(9)) {
                options.accept(visitor);
                if (visitor.isStopped()) {
                    return;
                }
            }

            if (sheet.hasAnnotations() && visitor.accepts(8)) {
                sheet.drawings.accept(visitor);
                if (visitor.isStopped()) {
                    return;
                }
            }

            TableList tables = sheet.tables;
            if (tables != null && tables.getCount() > 0 && visitor.accepts(13)) {
                tables.accept(visitor);
                if (visitor.isStopped()) {
                    return;
                }
            }
        }
    }

    public AccessorAnnotation getProgressMonitor() {
        // Returns the monitor as seen from outside, unwrapped from any LegendEntry that
        // setProgressMonitor added.
        return this.progress.unwrap();
    }

    /**
     * Null falls back to ProgressDefaults.NONE. An InternalMonitor is stored as it is, and any
     * other monitor is wrapped in a LegendEntry.
     */
    public void setProgressMonitor(AccessorAnnotation monitor) {
        if (monitor == null) {
            this.progress = ProgressDefaults.NONE;
        } else if (monitor instanceof InternalMonitor) {
            this.progress = monitor;
        } else {
            this.progress = new LegendEntry(monitor);
        }

    }

    /**
     * The object is assigned before any reading starts. Custom properties are read from the
     * package only if none are loaded yet and a package exists. Built-in properties are then read
     * in every case.
     */
    public DocumentProperties getDocProps() throws Exception {
        if (this.docProps == null) {
            this.docProps = new DocumentProperties();
            PropsLoader loader = new PropsLoader(this);
            PackageParts parts = this.getSheets().getPackage();
            if (this.customProps == null && parts != null) {
                this.customProps = new PairList();
                loader.readCustom(parts);
            }

            loader.readBuiltIn();
        }

        return this.docProps;
    }

    public PairList getCustomProps() throws Exception {
        // Without a package, the list is left empty. Once created, it is never read again by this
        // getter.
        if (this.customProps == null) {
            this.customProps = new PairList();
            PackageParts parts = this.getSheets().getPackage();
            if (parts != null) {
                (new PropsLoader(this)).readCustom(parts);
            }
        }

        return this.customProps;
    }

    /**
     * Custom properties are loaded from the package first if needed, before SignatureLoader runs.
     */
    public ConnectionExtra getSignatures() throws Exception {
        if (this.signatures == null) {
            PackageParts parts = this.getSheets().getPackage();
            if (this.customProps == null && parts != null) {
                PropsLoader loader = new PropsLoader(this);
                this.customProps = new PairList();
                loader.readCustom(parts);
            }

            this.signatures = (new SignatureLoader(this)).load();
        }

        return this.signatures;
    }

    public String getPassword2() {
        return this.password;
    }

    public void setPassword(String password) {
        this.modifiedFlags |= 16;
        this.password = password;
    }

    public String getAbsolutePath() {
        return this.sheets.getAbsolute();
    }

    public void setPath(String path) {
        this.sheets.setAbsolute(path);
    }

    public ConnectionList getProperties() {
        if (this.properties == null) {
            return this.properties = new ConnectionList(this);
        } else {
            return this.properties;
        }
    }

    void loadSheetXml(DocumentStream stream, String sheetName, int row, int column) throws Exception {
        // Throws for an unknown sheet name. Otherwise the sheet is loaded from the stream at the
        // given row and column under the fixed name "FromStream.xml".
        Worksheet sheet = this.getSheets().findSheet(sheetName);
        if (sheet == null) {
            throw new IllegalArgumentException("There is no sheet named: " + sheetName);
        } else {
            (new SheetLoader(stream, this, sheet, row, column)).load("FromStream.xml");
        }
    }

    /**
     * Acts only when the protection holds entries. When the workbook is locked and signatures are
     * not preserved, the cache set is detached, both signature entries are removed from the
     * package, and the lock is released. In either case the state stops writing, so later
     * calculateFormulas calls return immediately.
     */
    void clearSignatures() throws Exception {
        if (this.protection != null && this.protection.getCount() > 0) {
            if (this.isProtected() && !this.preserveSignatures) {
                if (this.cacheSet != null) {
                    this.cacheSet.detach(this);
                }

                PackageParts parts = this.getSheets().getPackage();
                if (parts != null) {
                    parts.getEntries().remove("_signatures");
                    parts.getEntries().remove("_xmlsignatures");
                }

                this.signatureHolder = null;
                this.getStore().locked = false;
            }

            StoreState state = this.store.state;
            state.setWriting(false);
            state.setPhase(2);
        }

    }

    public WorkbookProperties getDrawings() {
        // Created on first use. copyFrom also goes through this getter.
        if (this.layout == null) {
            this.layout = new WorkbookProperties();
        }

        return this.layout;
    }

    @Override
    public void dispose() {
        if (this.sheets == null) {
            return;
        }

        this.session.dispose();
        this.layout = null;
        this.extra = null;
        this.properties = null;
        this.docProps = null;
        this.customProps = null;
        this.sharedState = null;
        this.fileName = null;
        this.progress = null;
        this.password = null;
        if (this.store != null) {
            this.store.dispose();
        }

        this.store = null;
        if (this.cacheSet != null) {
            this.cacheSet.dispose();
        }

        this.cacheSet = null;
        this.styles = null;
        if (this.sheets != null) {
            this.sheets.release();
            this.sheets = null;
        }

        this.protection = null;
        ThreadContext.set(null);
        ResourceTracker.release(this);
    }
}
