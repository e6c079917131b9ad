/*
 * Holds the per-run state of a formula calculation over one workbook. The constructor copies
 * settings from the EvalContext and its WorkbookContext. The rest of the class keeps an evaluation
 * stack of packed cell keys, frames opened over that stack, pending cells, cached name lookups and
 * results, and per-cell stamps used to decide recalculation. Stack overflow and dependency cycles
 * are reported by throwing the shared static haltSignal and cycleSignal, so callers catch them and
 * then extend the limit or handle the cycle. The stack and frame methods read options and arrays
 * that exist only when options is non-null, so they need the three-argument constructor.
 */
package com.belvovio.comparison.internal.chart.layout;

import com.belvovio.comparison.internal.cells.engine.calc.util.binary.LongArrays;
import java.util.HashMap;
import java.util.Random;

class CalcEngine {
    /**
     * One instance is shared by all engines and rethrown by push whenever the stack reaches
     * stackLimit.
     */
    static HaltSignal haltSignal = new HaltSignal();
    /**
     * Shared by all engines; checkDependency overwrites its index and cell before each throw, so a
     * handler must read them before another dependency check runs.
     */
    static CycleSignal cycleSignal = new CycleSignal();
    PatternFillHandler valueCache = new PatternFillHandler();
    ColumnStyleHandler formulaCache = new ColumnStyleHandler();
    ShapeFillHandler refCache = new ShapeFillHandler();
    public EvalContext workbook;
    public Workbook documentModel;
    public SharedFormula defaultRef;
    public int sheetIndex;
    public boolean legacyFormat;
    public NameScope names;
    public boolean date1904;
    public boolean precisionAsDisplayed;
    public double iterationTolerance;
    public CalendarDate zeroNumber;
    public boolean iterative;
    public int maxIterations;
    public boolean createCalcChain;
    public int calcMode;
    public TextCodecs charset;
    public Random random = new Random();
    public boolean localizedR1C1 = false;
    public int formulaVersion = 255;
    public boolean lenient = false;
    public int checkpoint = 1;
    public HashMap resolvedNames;
    public HashMap indexMap;
    public HashMap pendingRefs;
    public HashMap pendingEntries;
    public HashMap sharedFormulaMap;
    public HashMap rangeCache;
    public HashMap resultCache;
    public boolean resultCacheEnabled = false;
    /**
     * Indexed by sheet, then by cell index; each sheet's row is allocated lazily by stampCell and
     * initCell, while reset sets the whole array to null.
     */
    public CellState[][] cellStates;
    /**
     * Compared with CellState.stamp in needsRecalc to tell whether a cell has already been visited
     * in the current pass.
     */
    public short currentStamp;
    public HashMap dependentsA;
    public HashMap dependentsB;
    /**
     * Each entry is a key from Cell.key(sheet, cell index); entries below stackTop are live, and
     * push throws haltSignal when stackTop reaches stackLimit.
     */
    public long[] stack;
    public int stackTop;
    public int stackLimit;
    /**
     * frames and frameMarks are parallel: frameMarks[i] holds the stackTop at the moment frames[i]
     * was pushed, which pop uses to close frames.
     */
    public StackFrame[] frames;
    public int[] frameMarks;
    public int frameCount;
    /**
     * Holds the cells moved off the stack by spillEntries when createCalcChain is set, so that
     * restoreSpilled can clear their flag later.
     */
    public long[] spilled;
    public int spillCount;
    public EvalStack trace;
    public CalcOptions options;
    private Barrier barrier;
    private boolean barrierActive = false;
    /**
     * Position from which popUntil resumes its downward scan; -1 means start again from stackTop.
     */
    private int lastMarker = -1;
    private int defaultStackSize;

    /**
     * Maps are cleared in place rather than dropped, so they stay allocated for the next run; the
     * stack itself is left untouched, and cellStates must be allocated again before stampCell or
     * initCell are used.
     */
    void reset() {
        if (trace != null) {
            trace.reset();
        }
        if (resolvedNames != null) {
            resolvedNames.clear();
        }
        if (indexMap != null) {
            indexMap.clear();
        }
        if (pendingRefs != null) {
            pendingRefs.clear();
        }
        if (pendingEntries != null) {
            pendingEntries.clear();
        }
        if (sharedFormulaMap != null) {
            sharedFormulaMap.clear();
        }
        if (rangeCache != null) {
            rangeCache.clear();
        }
        if (resultCache != null) {
            resultCache.clear();
        }
        valueCache.reset();
        formulaCache.reset();
        refCache.reset();
        cellStates = (CellState[][]) null;
        barrier = null;
        barrierActive = false;
    }

    public CalcEngine(EvalContext workbook, int calcMode, CalcOptions options) {
        this.workbook = workbook;
        this.options = options;
        documentModel = workbook.getWorkbook();
        WorkbookContext context = workbook.getContext();
        sheetIndex = documentModel.getActiveSheet();
        defaultRef = findSharedFormula();
        legacyFormat = !workbook.isModern();
        names = context.getNameScope();
        date1904 = context.getDate1904();
        precisionAsDisplayed = context.getPrecisionAsDisplayed();
        zeroNumber = DateConverter.toDate(0.0, date1904);
        iterationTolerance = DateConverter.toSerial(CalendarDate.ZERO_DATE, date1904);
        maxIterations = context.getMaxIteration();
        // Iteration counts as on only when it is enabled and at least one iteration is allowed;
        // checkDependency relies on this flag.
        iterative = context.getIteration() && maxIterations > 0;
        this.calcMode = calcMode;
        createCalcChain = context.getCreateCalcChain();
        if (options != null) {
            trace = new EvalStack(options.getStackBuffer());
            defaultStackSize = options.stackSize > -1 ? options.stackSize : context.getCalcStackSize();
            // The array starts at twice the default size while the limit is the default, so the
            // first extendStackLimit call raises the limit without reallocating.
            stack = new long[defaultStackSize << 1];
            stackTop = 0;
            stackLimit = defaultStackSize;
            frames = new StackFrame[8];
            frameMarks = new int[frames.length];
            frameCount = 0;
            // spilled exists only with a calc chain; spillEntries writes to it only under that
            // flag, and restoreSpilled reads it only while spillCount is positive.
            if (createCalcChain) {
                spilled = new long[16];
                spillCount = 0;
            }
            if (options.charset != null) {
                charset = options.charset;
            } else {
                charset = defaultCharset();
            }
        } else {
            // Without options no stack, frames or trace are created, only the charset.
            charset = defaultCharset();
        }
    }

    public CalcEngine(EvalContext workbook) {
        this(workbook, 0, null);
    }

    /**
     * Keys are copied into an array first, so entries can be removed without changing
     * pendingEntries during its own iteration. An entry is dropped when the low eight bits of its
     * key equal sheet, or when the lookup of its anchor cell on its own sheet finds nothing; for
     * example, a key whose low byte is 3 is removed by removePendingForSheet(3).
     */
    void removePendingForSheet(int sheet) {
        if (pendingEntries == null || pendingEntries.size() < 1) {
            return;
        }
        long[] pendingKeys = new long[pendingEntries.size()];
        int i = 0;
        for (Object pendingKey : pendingEntries.keySet()) {
            long key = (Long) pendingKey;
            pendingKeys[i++] = key;
        }
        for (int a = 0; a < pendingKeys.length; a++) {
            long key = pendingKeys[a];
            int pendingSheet = (int) (key & 0xFF);
            if (pendingSheet == sheet || isCellBlank(
                    (PendingCell) pendingEntries.get(Long.valueOf(key)), pendingSheet)) {
                pendingEntries.remove(Long.valueOf(key));
            }
        }
    }

    /**
     * Looks up the top-left cell of the pending range with fixed lookup options; a null result
     * counts as blank.
     */
    private boolean isCellBlank(PendingCell pending, int sheet) {
        return documentModel.getSheet(sheet).getSheetData().lookup(pending.range, pending.range.StartRow,
            pending.range.StartColumn, new LookupOptions(true, true, false, false), false, true) == null;
    }

    void addPendingCell(Object key, PendingCell pending) {
        if (pendingEntries == null) {
            pendingEntries = new HashMap();
        }
        pendingEntries.put(key, pending);
    }

    PendingCell getPendingCell(Object key) {
        if (pendingEntries == null) {
            return null;
        }
        return (PendingCell) pendingEntries.get(key);
    }

    void removePendingCell(Object key) {
        if (pendingEntries == null) {
            return;
        }
        pendingEntries.remove(key);
    }

    /**
     * Example with defaultStackSize 100 and a stack length of 200: the first call raises the limit
     * to 200 with no copy, and the next raises it to 300 and grows the array to 300. Only entries
     * below stackTop are copied, and lastMarker is cleared so that popUntil restarts from the top.
     */
    void extendStackLimit() {
        lastMarker = -1;
        stackLimit += defaultStackSize;
        if (stackLimit > stack.length) {
            long[] newStack = new long[stack.length + defaultStackSize];
            System.arraycopy(stack, 0, newStack, 0, stackTop);
            stack = newStack;
        }
    }

    void resetStackLimit() {
        stackLimit = defaultStackSize;
    }

    /**
     * Room left under the limit after used entries, capped at one default-sized chunk.
     */
    int remainingCapacity(int used) {
        return Math.min(defaultStackSize, stackLimit - used);
    }

    /**
     * Sets the limit to exactly extra slots above the current top, which can also lower it; the
     * array grows by one default-size chunk when the new limit passes its length.
     */
    void reserveStack(int extra) {
        stackLimit = stackTop + extra;
        if (stackLimit > stack.length) {
            long[] newStack = new long[stack.length + defaultStackSize];
            System.arraycopy(stack, 0, newStack, 0, stackTop);
            stack = newStack;
        }
    }

    /**
     * The key is stored before the check, so the entry that reaches the limit stays on the stack
     * when haltSignal is thrown. The trace buffer gains one character per push, so its length
     * follows the depth.
     */
    void push(long key) {
        if (options.depthTrace.enabled) {
            options.depthTrace.buffer.append('|');
        }
        stack[stackTop] = key;
        if (++stackTop == stackLimit) {
            throw haltSignal;
        }
    }

    /**
     * Before the top entry is removed, every frame whose mark is at or above the current stackTop
     * is deactivated and dropped. Example: marks [1,5,5] with stackTop 5 drop frames 2 and 1 and
     * leave frameCount at 1; with a single frame the count goes to -1 and back to 0.
     */
    long pop() {
        if (frameCount > 0 && frameMarks[frameCount - 1] >= stackTop) {
            frames[frameCount - 1].active = false;
            frameCount -= 2;
            while (frameCount > -1 && frameMarks[frameCount] >= stackTop) {
                frames[frameCount].active = false;
                frameCount--;
            }
            frameCount++;
        }
        stackTop--;
        if (options.depthTrace.enabled) {
            // Truncating to the new depth removes the character added by the matching push.
            options.depthTrace.buffer.setLength(stackTop);
        }
        return stack[stackTop];
    }

    /**
     * Both arrays double together, so a frame and its mark always share an index.
     */
    void pushFrame(StackFrame frame) {
        if (frameCount == frames.length) {
            StackFrame[] newFrames = new StackFrame[frames.length << 1];
            System.arraycopy(frames, 0, newFrames, 0, frames.length);
            frames = newFrames;
            int[] newFrameMarks = new int[newFrames.length];
            System.arraycopy(frameMarks, 0, newFrameMarks, 0, frameMarks.length);
            frameMarks = newFrameMarks;
        }
        frame.active = true;
        frames[frameCount] = frame;
        frameMarks[frameCount] = stackTop;
        frameCount++;
    }

    /**
     * There is no underflow check, so callers must only pop a frame they pushed.
     */
    StackFrame popFrame() {
        frameCount--;
        StackFrame frame = frames[frameCount];
        frame.active = false;
        return frame;
    }

    void setBarrier(Barrier barrier) {
        if (barrier == null) {
            this.barrier = null;
            barrierActive = false;
        } else {
            this.barrier = barrier;
            barrierActive = true;
        }
    }

    Barrier getBarrier() {
        return barrier;
    }

    /**
     * With an active barrier at a positive position, the method searches for the key among the
     * entries above the barrier when the position is at least half of stackTop, and throws
     * CircularRefException if the key is absent there. Otherwise it searches the entries below the
     * barrier and throws if the key is found. After that, cycleSignal is thrown unless iteration
     * is on, lenient is set and stackTop is no more than checkpoint, which is the only way the
     * method returns normally.
     */
    void checkDependency(Cell cell, int sheet) {
        if (barrierActive && barrier.position > 0) {
            long key = Cell.key(sheet, cell.index);
            if (barrier.position << 1 >= stackTop) {
                boolean invalidDependency = true;
                for (int i = barrier.position; i < stackTop; i++) {
                    if (stack[i] == key) {
                        invalidDependency = false;
                        break;
                    }
                }
                if (invalidDependency) {
                    throw new CircularRefException(1, key);
                }
            } else {
                for (int i = barrier.position - 1; i > -1; i--) {
                    if (stack[i] == key) {
                        throw new CircularRefException(1, key);
                    }
                }
            }
        }
        if (!iterative || !lenient || stackTop > checkpoint) {
            cycleSignal.index = sheet;
            cycleSignal.cell = cell;
            throw cycleSignal;
        }
    }

    /**
     * Shifts the entries from checkpoint up to the top down by one slot, which removes the entry
     * at checkpoint - 1, and leaves checkpoint equal to the old stackTop. Example: checkpoint 1
     * and stackTop 4 move slots 1..3 to 0..2, then stackTop becomes 3 and checkpoint 4. The
     * do-while runs once before it tests, so checkpoint is expected to be below stackTop.
     */
    void removeFirstEntry() {
        do {
            stack[checkpoint - 1] = stack[checkpoint];
            checkpoint++;
        } while (checkpoint != stackTop);
        stackTop--;
    }

    /**
     * Insertion sort of stack[from..stackTop) by the key CellKey.pack builds from each cell's
     * sheet, row and column; sortKeys mirrors the sorted prefix, so each new entry's place is
     * found by binary search.
     */
    void sortStackRange(int from) {
        if (stackTop == from + 1) {
            return;
        }
        long[] sortKeys = new long[stackTop - from];
        long entries = stack[from];
        int index = Cell.sheetOf(entries);
        Cell cell = documentModel.getSheet(index).getSheetData().cellStore.getEntry(Cell.indexOf(entries));
        sortKeys[0] = CellKey.pack(Cell.sheetOf(entries), cell.row, cell.column);
        for (int j = from + 1; j < stackTop; j++) {
            entries = stack[j];
            index = Cell.sheetOf(entries);
            cell = documentModel.getSheet(index).getSheetData().cellStore.getEntry(Cell.indexOf(entries));
            long key = CellKey.pack(Cell.sheetOf(entries), cell.row, cell.column);
            int pos = LongArrays.binarySearch(sortKeys, 0, j - from, key);
            if (pos < 0) {
                // A negative result encodes the insertion point p as -p - 1.
                pos = -pos - 1;
            }
            // An equal key is found at its own index, so the new entry is placed before it; a
            // position at the end leaves the entry where it already is.
            if (pos < j - from) {
                System.arraycopy(sortKeys, pos, sortKeys, pos + 1, j - from - pos);
                sortKeys[pos] = key;
                int shift = pos + from;
                System.arraycopy(stack, shift, stack, shift + 1, j - shift);
                stack[shift] = entries;
            } else {
                sortKeys[pos] = key;
            }
        }
    }

    /**
     * Removes the entries from index from up to the top and marks each cell with flag 2. With a
     * calc chain, each key is also appended to spilled, which grows to the larger of double its
     * size or exactly what is needed.
     */
    void spillEntries(int from) {
        int tail = stackTop - from;
        if (createCalcChain && spilled.length < spillCount + tail) {
            long[] newSpilled = new long[Math.max(spilled.length << 1, spilled.length + tail)];
            System.arraycopy(spilled, 0, newSpilled, 0, spillCount);
            spilled = newSpilled;
        }
        for (int i = from; i < stackTop; i++) {
            long entries = stack[i];
            if (createCalcChain) {
                spilled[spillCount] = entries;
                spillCount++;
            }
            documentModel.getSheet(Cell.sheetOf(entries)).getSheetData().cellStore
                    .getEntry(Cell.indexOf(entries)).setFlag((byte) 2);
        }
        stackTop -= tail;
    }

    /**
     * Sets flag 0 on every recorded cell but leaves spillCount unchanged, so a later call clears
     * the same cells again.
     */
    void restoreSpilled() {
        for (int i = 0; i < spillCount; i++) {
            long entries = spilled[i];
            documentModel.getSheet(Cell.sheetOf(entries)).getSheetData().cellStore
                    .getEntry(Cell.indexOf(entries)).setFlag((byte) 0);
        }
    }

    /**
     * The first call creates the map if needed and turns resultCacheEnabled on, so resultCache is
     * non-null whenever that flag is true.
     */
    void cacheResult(long key, EvalValue value) {
        if (resultCacheEnabled) {
            resultCache.put(key, value);
        } else {
            if (resultCache == null) {
                resultCache = new HashMap();
            }
            resultCache.put(key, value);
            resultCacheEnabled = true;
        }
    }

    /**
     * Scans every cached key and reads the map without a null check, so cacheResult must have run
     * first. The resultType argument is compared with the sheet part of each key.
     */
    boolean hasCachedResult(CellArea area, int resultType) {
        for (Object object : resultCache.keySet()) {
            long key = (Long) object;
            if (CellKey.sheetOf(key) == resultType && area.containsRow(CellKey.rowOf(key))
                    && area.containsColumn(CellKey.columnOf(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * In mode 1, a cell with no CellState needs recalculation, as does one whose non-negative
     * stamp differs from currentStamp; with markVisited the stamp is set to currentStamp, so the
     * next call for that cell returns false. In mode 2, both dependents maps are consulted, and
     * the second is queried even when the first matched, so both get marked. Any other mode, or a
     * disabled result cache, returns false.
     */
    boolean needsRecalc(int sheet, Cell cell, boolean markVisited) {
        if (resultCacheEnabled) {
            if (options.mode == 1) {
                if (cellStates == null || cellStates[sheet] == null || cellStates[sheet][cell.index] == null) {
                    return true;
                }
                CellState state = cellStates[sheet][cell.index];
                if (state.stamp > -1 && state.stamp != currentStamp) {
                    if (markVisited) {
                        state.stamp = currentStamp;
                    }
                    return true;
                }
            } else if (options.mode == 2) {
                long key = Cell.key(sheet, cell.index);
                boolean result = false;
                if (dependentsA != null) {
                    result = CachedRangeScan.markVisited(key, dependentsA, currentStamp, markVisited);
                }
                if (dependentsB != null && CachedRangeScan.markVisited(key, dependentsB, currentStamp, markVisited)) {
                    result = true;
                }
                if (result) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires cellStates to be allocated; each sheet's row is sized to the cell store's maxIndex
     * when it is first created.
     */
    void stampCell(int sheet, Cell cell) {
        if (cellStates[sheet] == null) {
            cellStates[sheet] = new CellState[documentModel.getSheet(sheet).getSheetData().cellStore.maxIndex];
        }
        if (cellStates[sheet][cell.index] == null) {
            cellStates[sheet][cell.index] = new CellState(cell, currentStamp);
        } else {
            cellStates[sheet][cell.index].stamp = currentStamp;
        }
    }

    /**
     * Same lazy allocation as stampCell, but a new CellState is created without a stamp, and an
     * existing one is updated from the cell.
     */
    void initCell(int sheet, Cell cell) {
        if (cellStates[sheet] == null) {
            cellStates[sheet] = new CellState[documentModel.getSheet(sheet).getSheetData().cellStore.maxIndex];
        }
        if (cellStates[sheet][cell.index] == null) {
            cellStates[sheet][cell.index] = new CellState(cell);
        } else {
            cellStates[sheet][cell.index].update(cell);
        }
    }

    /**
     * Scans down from the remembered marker to the nearest entry equal to key, removes the entries
     * between them, and moves anything above the marker down. Example: with stack [a,b,c,d],
     * stackTop 4 and key b, the scan stops at index 1, stackTop becomes 2, and lastMarker stays at
     * 1 for the next call. The key must be present below the marker.
     */
    void popUntil(long key) {
        if (lastMarker < 0) {
            lastMarker = stackTop;
        }
        int marker = lastMarker;
        lastMarker--;
        while (stack[lastMarker] != key) {
            lastMarker--;
        }
        stackTop -= marker - lastMarker - 1;
        System.arraycopy(stack, marker, stack, lastMarker + 1, stackTop - lastMarker - 1);
    }

    /**
     * Zero-based index of the last row: 65536 rows for legacy files, 1048576 otherwise.
     */
    public int getMaxRow() {
        return legacyFormat ? 65535 : 1048575;
    }

    /**
     * Zero-based index of the last column: 256 columns for legacy files, 16384 otherwise.
     */
    public int getMaxColumn() {
        return legacyFormat ? 255 : 16383;
    }

    /**
     * True only for versions 6 to 9; the default of 255 gives false.
     */
    public boolean isTypeFlagged() {
        switch (formulaVersion) {
        case 6:
        case 7:
        case 8:
        case 9:
            return true;
        default:
            return false;
        }
    }

    /**
     * Throws NullPointerException if indexMap is null or has no entry for sheet.
     */
    public int mapIndex(int sheet) {
        return ((Integer) indexMap.get(sheet)).intValue();
    }

    /**
     * Lookup order is the local cache, then the scope's name map, then getOrCreateName; only
     * results of the last step are stored in resolvedNames.
     */
    NameEntry resolveName(String name) {
        NameEntry entry = null;
        if (resolvedNames != null) {
            entry = (NameEntry) resolvedNames.get(name);
        }
        if (entry != null) {
            return entry;
        }
        if (names.getNameMap() != null) {
            entry = (NameEntry) names.getNameMap().get(name);
            if (entry != null) {
                return entry;
            }
        }
        entry = names.getOrCreateName(name, false);
        if (resolvedNames == null) {
            resolvedNames = new HashMap();
        }
        resolvedNames.put(name, entry);
        return entry;
    }

    EvalResult evaluateNamed(String name, int sheet, Object context) {
        return resolveName(name).evaluate(names.getScopeId(), sheet, context);
    }

    /**
     * Scans the records from last to first, so the last record of type 5 is used. The map key puts
     * the record index in the high 32 bits and 65534 (0xFFFE) in each low 16-bit half, matching
     * the coordinates used for the lookup. With no such record, the method returns null and leaves
     * sharedFormulaMap null.
     */
    private SharedFormula findSharedFormula() {
        RecordArray records = documentModel.getRecords();
        for (int i = records.getCount() - 1; i > -1; i--) {
            if (records.get(i).getType() == 5) {
                SharedFormulaTable sharedFormulas = documentModel.getSharedFormulaTable();
                int index = sharedFormulas.indexOf(i, 65534, 65534);
                SharedFormula sharedFormula;
                if (index > -1) {
                    sharedFormula = sharedFormulas.get(index);
                } else {
                    sharedFormula = new SharedFormula(i & 0xFFFF, 65534, 65534);
                }
                sharedFormulaMap = new HashMap();
                sharedFormulaMap.put((long) i << 32 | 0xFFFEFFFEL, sharedFormula);
                return sharedFormula;
            }
        }
        return null;
    }

    /**
     * Maps the name scope's code page value to a charset name; any unlisted value returns null, so
     * charset can end up null.
     */
    private TextCodecs defaultCharset() {
        switch (names.getCodePage()) {
        case 4:
        case 1028:
        case 2052:
        case 3076:
        case 4100:
        case 5124:
        case 31748:
            return TextCodecs.forName("GB18030");
        case 5:
        case 14:
        case 21:
        case 24:
        case 26:
        case 27:
        case 28:
        case 36:
        case 1029:
        case 1038:
        case 1045:
        case 1048:
        case 1050:
        case 1051:
        case 1052:
        case 1060:
        case 2074:
            return TextCodecs.forName("windows-1250");
        case 7:
        case 1031:
        case 1033:
        case 2055:
        case 2057:
        case 3079:
        case 4103:
        case 5127:
            return TextCodecs.forName("windows-1252");
        case 17:
        case 1041:
            return TextCodecs.forName("Shift-JIS");
        case 18:
        case 1042:
            return TextCodecs.forName("KSC5601");
        case 25:
        case 1049:
            return TextCodecs.forName("windows-1251");
        default:
            return null;
        }
    }
}
