/*
 * Keeps one rectangular run of sheet cells (a Box) plus a small state code that says how the run's
 * content is held, and grows that run edge by edge toward a larger target box. seekTo compares the
 * target with the current bounds and picks an order of moveBy calls (row edges), moveAltAxis calls
 * (column edges) or moveDiagonal calls. Each move branches on state and does one of three things:
 * it widens bounds in place and returns this, it returns a new segment that shares this one's
 * payload, or it returns null when the segment cannot follow. A reference item met while growing
 * is resolved at once when its holder needs no recalculation. Otherwise the run gets a
 * backward-deferred state, and resolveDeferred later folds those references through
 * compactSequence and resolveFlagged. Bounds, offsets, state and payload are all changed in place
 * by these calls.
 */
package com.belvovio.comparison.internal.sheet.core.layout;

/**
 * Every constructor is private. A move method returns null when the segment could not be extended;
 * a non-null result may be this same object or a freshly built one.
 */
class LayoutSegment {
    /**
     * State codes: 1 to 4 are the base storage kinds, 5 is empty and 6 is virtual. Codes 17 to 20
     * are the base kinds plus 16, and 33 to 36 are the base kinds plus 32. The switch statements
     * below group each base kind with its two deferred variants.
     */
    private static final int STATE_STATIC_VALUE = 1;
    private static final int STATE_FORMULA = 2;
    private static final int STATE_ARRAY_FORMULA = 3;
    private static final int STATE_SHARED_FORMULA = 4;
    private static final int STATE_EMPTY = 5;
    private static final int STATE_VIRTUAL = 6;
    private static final int STATE_DEFERRED_STATIC = 17;
    private static final int STATE_DEFERRED_FORMULA = 18;
    private static final int STATE_DEFERRED_ARRAY = 19;
    private static final int STATE_DEFERRED_SHARED = 20;
    private static final int STATE_DEFERRED_BACKWARD_STATIC = 33;
    private static final int STATE_DEFERRED_BACKWARD_FORMULA = 34;
    private static final int STATE_DEFERRED_BACKWARD_ARRAY = 35;
    private static final int STATE_DEFERRED_BACKWARD_SHARED = 36;
    /**
     * Covers the 16 and 32 bits, so it matches exactly the deferred codes 17–20 and 33–36; codes
     * 1–6 have neither bit set.
     */
    private static final int FLAG_SPLIT = 0x30;

    /**
     * Not final: the single-cell growth paths mutate this Box's fields directly. A split builds a
     * fresh Box for the new segment instead.
     */
    Box bounds;
    final int column;
    /**
     * Passed to CellValueHolder.needsRecalc when a reference item is met during growth.
     */
    final int itemIndex;

    /**
     * Taken from the cursor's blankItem() at construction and carried unchanged into every copy.
     */
    private final ArrayItem blankCell;
    /**
     * Offset used on the row axis. moveBy passes it to appendToRun/prependToRun, raises it for
     * each blank row gained above the run, and resets it to 0 once a value is prepended.
     */
    private int offsetX = 0;
    /**
     * Column-axis counterpart of offsetX, maintained by moveAltAxis. Being a short, it only holds
     * offsets up to 32767.
     */
    private short offsetY = 0;
    /**
     * Defaults to 0, which every move method treats like STATE_EMPTY and answers with null.
     */
    private byte state = 0;
    /**
     * Its shape depends on state. It can be a Cursor right after construction, or a Cell for the
     * static and formula kinds (a MixedCell in the 33/34 states). For the deferred array and
     * shared kinds it is an Object[] whose slot 0 is a Cell[] and slot 3 is a BitMap of unresolved
     * entries.
     */
    private Object payload;

    /**
     * Builds its cursor over bounds. A VirtualCursor is not stored: the segment starts in
     * STATE_VIRTUAL with a null payload, and any other cursor becomes the payload with state left
     * at 0.
     */
    private LayoutSegment(Box bounds, int column, int itemIndex, Context context) {
        this.bounds = bounds;
        this.column = column;
        this.itemIndex = itemIndex;
        Cursor cursor = createSource(context, bounds);
        blankCell = cursor.blankItem();
        if (cursor instanceof VirtualCursor) {
            state = (byte) (STATE_VIRTUAL);
        } else {
            payload = cursor;
        }
    }

    /**
     * Uses a cursor the caller already has and stores it regardless of its type. State stays 0, so
     * the move methods return null for this segment until state is changed.
     */
    private LayoutSegment(Box bounds, int column, int itemIndex, Cursor cursor) {
        this.bounds = bounds;
        this.column = column;
        this.itemIndex = itemIndex;
        payload = cursor;
        blankCell = cursor.blankItem();
    }

    /**
     * Copies every field from other except bounds. Payload and blankCell references are shared, so
     * the two segments point at the same payload object until one of them reassigns it.
     */
    private LayoutSegment(LayoutSegment other, Box bounds) {
        this.bounds = bounds;
        this.column = other.column;
        this.itemIndex = other.itemIndex;
        this.state = other.state;
        this.payload = other.payload;
        this.blankCell = other.blankCell;
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
    }

    /**
     * True for any deferred state (17–20 or 33–36). The 0xFF mask first turns the signed byte into
     * its unsigned value.
     */
    private boolean isSplit() {
        return (state & 0xFF & FLAG_SPLIT) != 0;
    }

    // Turns the 33..36 states, whose runs still hold references to recalculate, into 17..20 once resolved.
    private boolean resolveDeferred(Context context) {
        // Returns true when the state advanced or at least some flagged cells were resolved; any
        // non-backward state returns false untouched.
        switch (state) {
            case STATE_DEFERRED_BACKWARD_STATIC: {
                // A null result means some reference is still not ready. State and payload then
                // stay as they are, so a later call can try again.
                Cell value = compactSequence(((MixedCell) payload).items());
                if (value != null) {
                    state = STATE_DEFERRED_STATIC;
                    payload = value;
                    return true;
                }
                return false;
            }
            case STATE_DEFERRED_BACKWARD_FORMULA: {
                Cell value = compactSequence(((MixedCell) payload).items());
                if (value != null) {
                    state = STATE_DEFERRED_FORMULA;
                    payload = value;
                    return true;
                }
                return false;
            }
            case STATE_DEFERRED_BACKWARD_ARRAY: {
                // Slot 0 holds the cells and slot 3 the BitMap marking which of them are still
                // MixedCell runs with pending references.
                Object[] arr = (Object[]) payload;
                Cell[] arr2 = (Cell[]) arr[0];
                byte result = resolveFlagged(arr2, (BitMap) arr[3]);
                // Only when every flagged cell resolved does the state drop to the 17–20 variant.
                // A new BitMap of exactly arr2.length entries replaces slot 3, filled from the old
                // one.
                if (result == 2) {
                    BitMap bm = BitMap.create(arr2.length);
                    ((BitMap) arr[3]).copyTo(arr2.length, bm, 0, arr2.length);
                    arr[3] = bm;
                    state = (byte) (STATE_DEFERRED_ARRAY);
                    return true;
                }
                // Code 1 (partial progress) reports true but keeps the backward state, so the
                // remaining flagged cells are retried on the next call.
                return result != 0;
            }
            case STATE_DEFERRED_BACKWARD_SHARED: {
                Object[] arr = (Object[]) payload;
                Cell[] arr2 = (Cell[]) arr[0];
                byte result = resolveFlagged(arr2, (BitMap) arr[3]);
                if (result == 2) {
                    BitMap bm = BitMap.create(arr2.length);
                    ((BitMap) arr[3]).copyTo(arr2.length, bm, 0, arr2.length);
                    arr[3] = bm;
                    state = (byte) (STATE_DEFERRED_SHARED);
                    return true;
                }
                return result != 0;
            }
            default:
                return false;
        }
    }

    /**
     * Replaces every resolved reference in arr with its value, working in place. It then builds a
     * typed chunk when all items share one value type (1 or 3), or wraps the items in a MixedCell.
     * Example: [integer 1, ref to 2.5, integer 3] gives itemType 1 with allInt turned off by 2.5,
     * so the result is ChunkFactory.create(..., 1, false).
     */
    private static Cell compactSequence(ArrayItem[] arr) {
        boolean allValue = true;
        boolean first = true;
        boolean allInt = false;
        int itemType = 5;
        for (int i = 0; i < arr.length; i++) {
            ArrayItem item = arr[i];
            // Type 22 marks a ReferenceItem whose value lives in a CellValueHolder.
            if (item.type() == 22) {
                ReferenceItem ref = (ReferenceItem) item;
                // Any holder not in status 2 aborts with null. References already replaced earlier
                // in arr stay replaced, so a retry sees plain values there.
                if (ref.holder().status() != 2) {
                    return null;
                }
                // The local item only needs the resolved value while the type checks below still
                // run; once allValue is false, only the array slot is updated.
                if (allValue) {
                    item = ref.holder().value();
                    arr[i] = item;
                } else {
                    arr[i] = ref.holder().value();
                }
            }
            // The first item fixes itemType. Numbers (type 1) also seed allInt, type 3 keeps
            // allValue, and any other type turns chunking off for the whole run.
            if (first) {
                first = false;
                itemType = item.type();
                if (itemType == 1) {
                    allInt = ((NumberArrayItem) item).isInteger();
                } else if (itemType != 3) {
                    allValue = false;
                }
            } else if (allValue) {
                // One differing type turns chunking off for good. For numbers, allInt stays true
                // only while every item is an integer.
                if (item.type() != itemType) {
                    allValue = false;
                } else if (allInt) {
                    if (!((NumberArrayItem) item).isInteger()) {
                        allInt = false;
                    }
                }
            }
        }
        // An empty array never enters the loop, so it reaches ChunkFactory.create with itemType 5
        // and allInt false.
        if (allValue) {
            return ChunkFactory.create(arr, 0, arr.length, null,
                    itemType, allInt);
        }
        return new MixedCell(arr);
    }

    /**
     * Runs compactSequence on each cell whose bit is set, storing the result and clearing the bit
     * on success. It returns 2 when no flagged cell stays pending (including when none were
     * flagged), 1 when some but not all resolved, and 0 when none did.
     */
    private static byte resolveFlagged(Cell[] cells, BitMap bm) {
        boolean allResolved = true;
        boolean anyResolved = false;
        for (int i = 0; i < cells.length; i++) {
            if (bm.get(i)) {
                Cell value = compactSequence(((MixedCell) cells[i]).items());
                if (value != null) {
                    cells[i] = value;
                    bm.set(i, false);
                    anyResolved = true;
                } else {
                    allResolved = false;
                }
            }
        }
        if (allResolved) {
            return 2;
        }
        if (anyResolved) {
            return 1;
        }
        return 0;
    }

    /**
     * Grows the segment along rows by delta: negative moves firstRow up, positive moves lastRow
     * down. The state decides the strategy; formula kinds handle single-step growth of a
     * one-column run directly. multiAxis is passed through to extendAcross and shiftSegment.
     */
    private LayoutSegment moveBy(int delta, Context context, boolean multiAxis) {
        switch (state) {
            case 0:
            case STATE_EMPTY:
                return null;
            case STATE_STATIC_VALUE:
            case STATE_DEFERRED_STATIC:
            case STATE_DEFERRED_BACKWARD_STATIC:
                // Static kinds grow across rather than along their run on this axis; moveAltAxis
                // does the reverse.
                return extendAcross(context, delta, multiAxis);
            case STATE_FORMULA:
            case STATE_DEFERRED_FORMULA:
            case STATE_DEFERRED_BACKWARD_FORMULA: {
                Cell cell = (Cell) payload;
                // Growing one row down: only a single-column run can take the next cell directly;
                // wider boxes are rebuilt.
                if (delta == 1) {
                    if (!bounds.isSingleColumn()) {
                        return rebuild(context, true);
                    }
                    ArrayItem value = lookupValue(context, bounds.lastRow + 1, bounds.firstColumn);
                    // An empty cell just widens the box and leaves the run content as it is.
                    if (value.isEmpty()) {
                        ++bounds.lastRow;
                        return this;
                    }
                    if (value.type() != 22) {
                        // The row count is read before lastRow grows, so appendToRun sees the
                        // run's length without the new cell.
                        payload = appendToRun(cell, offsetX, value, bounds.rowCount());
                        ++bounds.lastRow;
                        return this;
                    }
                    CellValueHolder holder = ((ReferenceItem) value).holder();
                    // With splitting on, this segment is left untouched and a copy with a box one
                    // row taller carries the extended run.
                    if (context.options.splitSegments) {
                        LayoutSegment segment = new LayoutSegment(this, Box.of(bounds.firstRow, bounds.firstColumn, bounds.lastRow + 1, bounds.lastColumn));
                        // A holder needing recalculation keeps the reference item in the run and
                        // marks it backward-deferred, so resolveDeferred must fold it later.
                        if (holder.needsRecalc(context, itemIndex)) {
                            segment.state = STATE_DEFERRED_BACKWARD_FORMULA;
                        } else {
                            value = holder.value();
                            // An already backward-deferred run keeps that state even when this new
                            // reference is current, because older references in it may still be
                            // pending.
                            if (state != STATE_DEFERRED_BACKWARD_FORMULA) {
                                segment.state = (byte) (STATE_DEFERRED_FORMULA);
                            }
                        }
                        segment.payload = appendToRun(cell, offsetX, value, bounds.rowCount());
                        return segment;
                    } else {
                        if (holder.needsRecalc(context, itemIndex)) {
                            state = STATE_DEFERRED_BACKWARD_FORMULA;
                        } else {
                            value = holder.value();
                            if (state != STATE_DEFERRED_BACKWARD_FORMULA) {
                                state = (byte) (STATE_DEFERRED_FORMULA);
                            }
                        }
                        payload = appendToRun(cell, offsetX, value, bounds.rowCount());
                        ++bounds.lastRow;
                        return this;
                    }
                } else if (delta == -1) {
                    if (!bounds.isSingleColumn()) {
                        LayoutSegment segment = rebuild(context, false);
                        // After a rebuild this segment's row offset no longer applies, so it is
                        // reset.
                        offsetX = 0;
                        return segment;
                    }
                    ArrayItem value = lookupValue(context, bounds.firstRow - 1, bounds.firstColumn);
                    // Example: two empty cells above a run starting at row 10 give firstRow 8 and
                    // offsetX 2.
                    if (value.isEmpty()) {
                        --bounds.firstRow;
                        ++offsetX;
                        return this;
                    }
                    if (value.type() != 22) {
                        // Prepending a real value makes the run start at the new first row, so
                        // offsetX drops back to 0.
                        payload = prependToRun(cell, offsetX, value);
                        --bounds.firstRow;
                        offsetX = 0;
                        return this;
                    }
                    CellValueHolder holder = ((ReferenceItem) value).holder();
                    if (context.options.splitSegments) {
                        // The copy gets a box one row higher and its own offsetX of 0; this
                        // segment keeps its bounds and offset.
                        LayoutSegment segment = new LayoutSegment(this, Box.of(bounds.firstRow - 1, bounds.firstColumn, bounds.lastRow, bounds.lastColumn));
                        if (holder.needsRecalc(context, itemIndex)) {
                            segment.state = STATE_DEFERRED_BACKWARD_FORMULA;
                        } else {
                            value = holder.value();
                            if (state != STATE_DEFERRED_BACKWARD_FORMULA) {
                                segment.state = (byte) (STATE_DEFERRED_FORMULA);
                            }
                        }
                        segment.payload = prependToRun(cell, offsetX, value);
                        segment.offsetX = 0;
                        return segment;
                    } else {
                        if (holder.needsRecalc(context, itemIndex)) {
                            state = STATE_DEFERRED_BACKWARD_FORMULA;
                        } else {
                            value = holder.value();
                            if (state != STATE_DEFERRED_BACKWARD_FORMULA) {
                                state = (byte) (STATE_DEFERRED_FORMULA);
                            }
                        }
                        payload = prependToRun(cell, offsetX, value);
                        --bounds.firstRow;
                        offsetX = 0;
                        return this;
                    }
                }
                // Steps larger than one row in either direction take the general edit path.
                return applyEdit(context, delta);
            }
            case STATE_ARRAY_FORMULA:
            case STATE_DEFERRED_ARRAY:
            case STATE_DEFERRED_BACKWARD_ARRAY:
                // Array kinds shift on the row axis and merge on the column axis; shared kinds do
                // the opposite.
                return shiftSegment(context, delta, multiAxis);
            case STATE_SHARED_FORMULA:
            case STATE_DEFERRED_SHARED:
            case STATE_DEFERRED_BACKWARD_SHARED:
                return mergeSegment(context, delta);
            case STATE_VIRTUAL: {
                // A virtual segment reads only the newly covered strip of rows through a fresh
                // cursor.
                Cursor cursor = createSource(context, buildShiftRange(delta, true));
                // A negative first index means the strip has nothing to collect, so only the
                // bounds move and the state stays virtual.
                if (cursor.firstIndex() < 0) {
                    if (delta > 0) {
                        bounds.lastRow += delta;
                    } else {
                        bounds.firstRow += delta;
                    }
                    return this;
                }
                // The cursor is rewound before collecting. collectGridRuns may change state, which
                // the checks below read.
                cursor.rewind();
                collectGridRuns(cursor, cursor instanceof TrackingCursor, true);
                cursor.finish(true);
                // If the strip produced only an empty state, the segment is reset to virtual and
                // null reports that it could not grow.
                if (state == STATE_EMPTY) {
                    state = (byte) (STATE_VIRTUAL);
                    return null;
                }
                // A deferred state after collecting leads, with splitting on, to a new segment
                // over the trailing range. Its offsetX is raised past this segment's rows, and
                // this segment goes back to virtual with no payload.
                if (context.options.splitSegments && isSplit()) {
                    LayoutSegment segment = new LayoutSegment(this, buildTrailingRange(delta, true));
                    segment.offsetX += bounds.rowCount();
                    state = (byte) (STATE_VIRTUAL);
                    payload = null;
                    return segment;
                }
                // Example: rows 10–14 (five rows) with delta 3 add 5 to offsetX when collecting
                // gave a real state, then set lastRow to 17.
                if (delta > 0) {
                    if (state != STATE_VIRTUAL) {
                        offsetX += bounds.rowCount();
                    }
                    bounds.lastRow += delta;
                } else {
                    bounds.firstRow += delta;
                }
                return this;
            }
            default:
                return null;
        }
    }

    /**
     * Column-axis twin of moveBy. Static kinds handle single-step growth of a one-row run with
     * offsetY, formula kinds grow across, and the roles of array and shared kinds are swapped.
     */
    private LayoutSegment moveAltAxis(int delta, Context context, boolean multiAxis) {
        switch (state) {
            case 0:
            case STATE_EMPTY:
                return null;
            case STATE_STATIC_VALUE:
            case STATE_DEFERRED_STATIC:
            case STATE_DEFERRED_BACKWARD_STATIC: {
                // Same edge handling as the formula case in moveBy, using lastColumn/firstColumn,
                // columnCount and offsetY.
                Cell cell = (Cell) payload;
                if (delta == 1) {
                    // Multi-row boxes cannot take a single neighbouring cell, so they are rebuilt.
                    if (!bounds.isSingleRow()) {
                        return rebuild(context, true);
                    }
                    ArrayItem value = lookupValue(context, bounds.firstRow, bounds.lastColumn + 1);
                    if (value.isEmpty()) {
                        ++bounds.lastColumn;
                        return this;
                    }
                    if (value.type() != 22) {
                        payload = appendToRun(cell, offsetY, value, bounds.columnCount());
                        ++bounds.lastColumn;
                        return this;
                    }
                    CellValueHolder holder = ((ReferenceItem) value).holder();
                    if (context.options.splitSegments) {
                        LayoutSegment segment = new LayoutSegment(this, Box.of(bounds.firstRow, bounds.firstColumn, bounds.lastRow, bounds.lastColumn + 1));
                        if (holder.needsRecalc(context, itemIndex)) {
                            segment.state = STATE_DEFERRED_BACKWARD_STATIC;
                        } else {
                            value = holder.value();
                            if (state != STATE_DEFERRED_BACKWARD_STATIC) {
                                segment.state = (byte) (STATE_DEFERRED_STATIC);
                            }
                        }
                        segment.payload = appendToRun(cell, offsetY, value, bounds.columnCount());
                        return segment;
                    } else {
                        if (holder.needsRecalc(context, itemIndex)) {
                            state = STATE_DEFERRED_BACKWARD_STATIC;
                        } else {
                            value = holder.value();
                            if (state != STATE_DEFERRED_BACKWARD_STATIC) {
                                state = (byte) (STATE_DEFERRED_STATIC);
                            }
                        }
                        payload = appendToRun(cell, offsetY, value, bounds.columnCount());
                        ++bounds.lastColumn;
                        return this;
                    }
                } else if (delta == -1) {
                    if (!bounds.isSingleRow()) {
                        LayoutSegment segment = rebuild(context, false);
                        offsetY = 0;
                        return segment;
                    }
                    ArrayItem value = lookupValue(context, bounds.firstRow, bounds.firstColumn - 1);
                    // Each blank column gained on the left raises offsetY, so the run content
                    // keeps its place inside the wider box.
                    if (value.isEmpty()) {
                        --bounds.firstColumn;
                        ++offsetY;
                        return this;
                    }
                    if (value.type() != 22) {
                        payload = prependToRun(cell, offsetY, value);
                        --bounds.firstColumn;
                        offsetY = 0;
                        return this;
                    }
                    // A reference on the left edge is resolved now, or the run is marked
                    // STATE_DEFERRED_BACKWARD_STATIC for resolveDeferred, exactly as on the row
                    // axis.
                    CellValueHolder holder = ((ReferenceItem) value).holder();
                    if (context.options.splitSegments) {
                        LayoutSegment segment = new LayoutSegment(this, Box.of(bounds.firstRow, bounds.firstColumn - 1, bounds.lastRow, bounds.lastColumn));
                        if (holder.needsRecalc(context, itemIndex)) {
                            segment.state = STATE_DEFERRED_BACKWARD_STATIC;
                        } else {
                            value = holder.value();
                            if (state != STATE_DEFERRED_BACKWARD_STATIC) {
                                segment.state = (byte) (STATE_DEFERRED_STATIC);
                            }
                        }
                        segment.payload = prependToRun(cell, offsetY, value);
                        segment.offsetY = 0;
                        return segment;
                    } else {
                        if (holder.needsRecalc(context, itemIndex)) {
                            state = STATE_DEFERRED_BACKWARD_STATIC;
                        } else {
                            value = holder.value();
                            if (state != STATE_DEFERRED_BACKWARD_STATIC) {
                                state = (byte) (STATE_DEFERRED_STATIC);
                            }
                        }
                        payload = prependToRun(cell, offsetY, value);
                        --bounds.firstColumn;
                        offsetY = 0;
                        return this;
                    }
                }
                // Column steps other than ±1 take the general edit path.
                return applyEdit(context, delta);
            }
            case STATE_FORMULA:
            case STATE_DEFERRED_FORMULA:
            case STATE_DEFERRED_BACKWARD_FORMULA:
                return extendAcross(context, delta, multiAxis);
            case STATE_ARRAY_FORMULA:
            case STATE_DEFERRED_ARRAY:
            case STATE_DEFERRED_BACKWARD_ARRAY:
                return mergeSegment(context, delta);
            case STATE_SHARED_FORMULA:
            case STATE_DEFERRED_SHARED:
            case STATE_DEFERRED_BACKWARD_SHARED:
                return shiftSegment(context, delta, multiAxis);
            case STATE_VIRTUAL: {
                // Reads only the newly covered columns, collected with collectLinearRuns instead
                // of the grid collector used for rows.
                Cursor cursor = createSource(context, buildShiftRange(delta, false));
                if (cursor.firstIndex() < 0) {
                    if (delta > 0) {
                        bounds.lastColumn += delta;
                    } else {
                        bounds.firstColumn += delta;
                    }
                    return this;
                }
                cursor.rewind();
                collectLinearRuns(cursor, cursor instanceof TrackingCursor);
                cursor.finish(true);
                if (state == STATE_EMPTY) {
                    state = (byte) (STATE_VIRTUAL);
                    return null;
                }
                if (context.options.splitSegments && isSplit()) {
                    LayoutSegment segment = new LayoutSegment(this, buildTrailingRange(delta, false));
                    // The added offset is cast to short to fit offsetY.
                    segment.offsetY += (short) bounds.columnCount();
                    state = (byte) (STATE_VIRTUAL);
                    payload = null;
                    return segment;
                }
                if (delta > 0) {
                    if (state != STATE_VIRTUAL) {
                        offsetY += (short) bounds.columnCount();
                    }
                    bounds.lastColumn += delta;
                } else {
                    bounds.firstColumn += delta;
                }
                return this;
            }
            default:
                return null;
        }
    }

    /**
     * Grows by dx rows and dy columns, ordering the two steps by state. Static and array kinds
     * move columns first; other non-virtual kinds move rows first, and the second step runs on the
     * segment returned by the first.
     */
    private LayoutSegment moveDiagonal(int dx, int dy, Context context) {
        switch (state) {
            case 0:
            case STATE_EMPTY:
                return null;
            case STATE_VIRTUAL:
                // For a virtual segment, the longer axis goes first. Example: 100 rows with dx 2
                // against 10 columns with dy 1 gives 102 > 44, so rows are moved first.
                if ((bounds.rowCount() + Math.abs(dx)) > ((bounds.columnCount() + Math.abs(dy)) << 2)) {
                    // Here both steps run on this segment; the first result is only checked for
                    // null.
                    if (moveBy(dx, context, false) != null) {
                        return moveAltAxis(dy, context, false);
                    }
                } else {
                    if (moveAltAxis(dy, context, false) != null) {
                        return moveBy(dx, context, false);
                    }
                }
                return null;
            case STATE_STATIC_VALUE:
            case STATE_ARRAY_FORMULA:
            case STATE_DEFERRED_STATIC:
            case STATE_DEFERRED_ARRAY:
            case STATE_DEFERRED_BACKWARD_STATIC:
            case STATE_DEFERRED_BACKWARD_ARRAY: {
                // Column growth comes first so that these kinds, which extend cell by cell along
                // columns in moveAltAxis, are widened before their rows.
                LayoutSegment segment = moveAltAxis(dy, context, false);
                if (segment == null) {
                    return null;
                }
                return segment.moveBy(dx, context, false);
            }
            default: {
                LayoutSegment segment = moveBy(dx, context, false);
                if (segment == null) {
                    return null;
                }
                return segment.moveAltAxis(dy, context, false);
            }
        }
    }

    /**
     * Grows the segment until its bounds equal target, and returns null for any target that would
     * shrink an edge or that the branches do not cover. Each delta is computed from this.bounds at
     * the moment of the call, so a step that already updated this measures only the remaining
     * distance.
     */
    private LayoutSegment seekTo(Box target, Context context) {
        // First case: target reaches above the current top.
        if (target.firstRow < bounds.firstRow) {
            // Target also reaches below the current bottom, so both row edges must move.
            if (target.lastRow > bounds.lastRow) {
                if (target.firstColumn == bounds.firstColumn) {
                    if (target.lastColumn == bounds.lastColumn) {
                        // Same columns: only the two row moves are needed, with multiAxis set.
                        LayoutSegment segment = moveBy(target.firstRow - bounds.firstRow, context, true);
                        if (segment == null) {
                            return null;
                        }
                        return segment.moveBy(target.lastRow - bounds.lastRow, context, true);
                    }
                    if (target.lastColumn > bounds.lastColumn) {
                        // Extra columns on the right: static and array kinds widen columns before
                        // rows; the other kinds do rows first.
                        switch (state) {
                            case STATE_STATIC_VALUE:
                            case STATE_ARRAY_FORMULA:
                            case STATE_DEFERRED_STATIC:
                            case STATE_DEFERRED_ARRAY:
                            case STATE_DEFERRED_BACKWARD_STATIC:
                            case STATE_DEFERRED_BACKWARD_ARRAY: {
                                LayoutSegment segment = moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveBy(target.firstRow - bounds.firstRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                return segment.moveBy(target.lastRow - bounds.lastRow, context, false);
                            }
                            default: {
                                LayoutSegment segment = moveBy(target.firstRow - bounds.firstRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                if (segment.moveBy(target.lastRow - bounds.lastRow, context, false) == null) {
                                    return null;
                                }
                                return moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                            }
                        }
                    }
                    return null;
                }
                // Target also starts further left. The same state split decides whether columns or
                // rows are grown first.
                if (target.firstColumn < bounds.firstColumn) {
                    if (target.lastColumn == bounds.lastColumn) {
                        switch (state) {
                            case STATE_STATIC_VALUE:
                            case STATE_ARRAY_FORMULA:
                            case STATE_DEFERRED_STATIC:
                            case STATE_DEFERRED_ARRAY:
                            case STATE_DEFERRED_BACKWARD_STATIC:
                            case STATE_DEFERRED_BACKWARD_ARRAY: {
                                LayoutSegment segment = moveAltAxis(target.firstColumn - bounds.firstColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveBy(target.firstRow - bounds.firstRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                return segment.moveBy(target.lastRow - bounds.lastRow, context, false);
                            }
                            default: {
                                LayoutSegment segment = moveBy(target.firstRow - bounds.firstRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveBy(target.lastRow - bounds.lastRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                return segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                            }
                        }
                    }
                    // Widening on both sides: static and array kinds take both column moves first,
                    // then the two row moves.
                    if (target.lastColumn > bounds.lastColumn) {
                        switch (state) {
                            case STATE_STATIC_VALUE:
                            case STATE_ARRAY_FORMULA:
                            case STATE_DEFERRED_STATIC:
                            case STATE_DEFERRED_ARRAY:
                            case STATE_DEFERRED_BACKWARD_STATIC:
                            case STATE_DEFERRED_BACKWARD_ARRAY: {
                                LayoutSegment segment = moveAltAxis(target.firstColumn - bounds.firstColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                if (segment.moveBy(target.firstRow - bounds.firstRow, context, false) == null) {
                                    return null;
                                }
                                return moveBy(target.lastRow - bounds.lastRow, context, false);
                            }
                            default: {
                                LayoutSegment segment = moveBy(target.firstRow - bounds.firstRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveBy(target.lastRow - bounds.lastRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveAltAxis(target.firstColumn - bounds.firstColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                return segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                            }
                        }
                    }
                }
                return null;
            }
            // Top grows but bottom stays: a single row move, or a diagonal move when one column
            // edge also grows.
            if (target.lastRow == bounds.lastRow) {
                if (target.firstColumn == bounds.firstColumn) {
                    if (target.lastColumn == bounds.lastColumn) {
                        return moveBy(target.firstRow - bounds.firstRow, context, true);
                    }
                    if (target.lastColumn > bounds.lastColumn) {
                        return moveDiagonal(target.firstRow - bounds.firstRow, target.lastColumn - bounds.lastColumn, context);
                    }
                    return null;
                }
                if (target.firstColumn < bounds.firstColumn) {
                    if (target.lastColumn == bounds.lastColumn) {
                        return moveDiagonal(target.firstRow - bounds.firstRow, target.firstColumn - bounds.firstColumn, context);
                    }
                    // Both column edges grow as well as the top, so three moves are chained in the
                    // state-dependent order.
                    if (target.lastColumn > bounds.lastColumn) {
                        switch (state) {
                            case STATE_STATIC_VALUE:
                            case STATE_ARRAY_FORMULA:
                            case STATE_DEFERRED_STATIC:
                            case STATE_DEFERRED_ARRAY:
                            case STATE_DEFERRED_BACKWARD_STATIC:
                            case STATE_DEFERRED_BACKWARD_ARRAY: {
                                LayoutSegment segment = moveAltAxis(target.firstColumn - bounds.firstColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                return segment.moveBy(target.firstRow - bounds.firstRow, context, false);
                            }
                            default: {
                                LayoutSegment segment = moveBy(target.firstRow - bounds.firstRow, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                segment = segment.moveAltAxis(target.firstColumn - bounds.firstColumn, context, false);
                                if (segment == null) {
                                    return null;
                                }
                                return segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                            }
                        }
                    }
                }
            }
            return null;
        }
        // From here the top is unchanged, so a target starting lower than the current top would
        // shrink it.
        if (target.firstRow > bounds.firstRow) {
            return null;
        }
        // Same bottom: only column edges can grow, each through moveAltAxis with multiAxis set.
        if (target.lastRow == bounds.lastRow) {
            if (target.firstColumn == bounds.firstColumn) {
                // Equal or narrower columns are nothing to grow and give null.
                if (target.lastColumn <= bounds.lastColumn) {
                    return null;
                }
                return moveAltAxis(target.lastColumn - bounds.lastColumn, context, true);
            }
            if (target.firstColumn > bounds.firstColumn) {
                return null;
            }
            if (target.lastColumn == bounds.lastColumn) {
                return moveAltAxis(target.firstColumn - bounds.firstColumn, context, true);
            }
            LayoutSegment segment = moveAltAxis(target.firstColumn - bounds.firstColumn, context, true);
            if (segment == null) {
                return null;
            }
            return segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, true);
        }
        // A target ending above the current bottom would shrink the segment.
        if (target.lastRow < bounds.lastRow) {
            return null;
        }
        // Bottom grows with the same left edge: a pure row move, or a diagonal one when the right
        // edge also grows.
        if (target.firstColumn == bounds.firstColumn) {
            if (target.lastColumn == bounds.lastColumn) {
                return moveBy(target.lastRow - bounds.lastRow, context, true);
            }
            if (target.lastColumn < bounds.lastColumn) {
                return null;
            }
            return moveDiagonal(target.lastRow - bounds.lastRow, target.lastColumn - bounds.lastColumn, context);
        }
        // Left edge grows (it differs and is not larger), possibly with the right edge too; a
        // shrinking right edge falls through to null.
        if (target.firstColumn <= bounds.firstColumn && target.lastColumn >= bounds.lastColumn) {
            if (target.lastColumn > bounds.lastColumn) {
                switch (state) {
                    case STATE_STATIC_VALUE:
                    case STATE_ARRAY_FORMULA:
                    case STATE_DEFERRED_STATIC:
                    case STATE_DEFERRED_ARRAY:
                    case STATE_DEFERRED_BACKWARD_STATIC:
                    case STATE_DEFERRED_BACKWARD_ARRAY: {
                        LayoutSegment segment = moveAltAxis(target.firstColumn - bounds.firstColumn, context, false);
                        if (segment == null) {
                            return null;
                        }
                        if (segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, false) == null) {
                            return null;
                        }
                        return moveBy(target.lastRow - bounds.lastRow, context, false);
                    }
                    default: {
                        LayoutSegment segment = moveBy(target.lastRow - bounds.lastRow, context, false);
                        if (segment == null) {
                            return null;
                        }
                        segment = segment.moveAltAxis(target.firstColumn - bounds.firstColumn, context, false);
                        if (segment == null) {
                            return null;
                        }
                        return segment.moveAltAxis(target.lastColumn - bounds.lastColumn, context, false);
                    }
                }
            }
            // Only the left edge and the bottom change, so one diagonal move covers both.
            return moveDiagonal(target.lastRow - bounds.lastRow, target.firstColumn - bounds.firstColumn, context);
        }
        return null;
    }
}
