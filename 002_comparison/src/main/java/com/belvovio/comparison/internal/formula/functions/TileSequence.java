/*
 * Produces a lazily filled grid, walked in row-major order. The first cell holds the source's
 * first value, or the stepper applied to the initial value and that value. Each later cell is the
 * stepper applied to the previous cell's value and the source item at that position. create builds
 * the stepper and returns fixed tiles for constant or all-default inputs. Otherwise it seeds up to
 * three values into a cache and picks DirectSequence, which stores every cell, or ChunkedSequence
 * when the cell count is too large for one array. Copies share the cache array and the
 * SequenceState but each gets its own stepper, so cells computed through any copy are reused by
 * all. Once the source is used up and no listed function is referenced, a step that returns its
 * own input ends the work as a sentinel.
 */
package com.belvovio.comparison.internal.formula.functions;

/**
 * Base of both cache layouts. Subclasses fill cells on demand by setting the stepper's accumulator
 * to the previous value and its item to the source cell, then calling build().evaluate.
 */
abstract class TileSequence extends BaseIterator {
    protected final EvalContext context;
    protected final Stepper stepper;
    /**
     * True when the stepper body references one of the function ids ReferenceScanner looks for. In
     * that case every cell is stepped and no fixed-point sentinel is ever taken.
     */
    protected final boolean sequential;
    /**
     * Shared with copies. In DirectSequence it holds one value per cell; in ChunkedSequence it
     * holds one value per chunk.
     */
    protected final Value[] cells;
    /**
     * Fill progress, exhaustion flag and sentinel, shared by reference with copies so their caches
     * agree.
     */
    protected final SequenceState state;

    /**
     * Source items come from fnNode evaluated as a fragment. init may be missing, in which case
     * cell 0 is the source's first value itself rather than a step result.
     */
    static Fragment create(EvalContext context, Value init, Value fnNode, Value dimNode, Options leftOpts, Options rightOpts) {
        Fragment lower = fnNode.toFragment(context, Flags.of(64));
        // A single source value yields a constant grid.
        if (lower.isSingleValue()) {
            // No init: the constant is the single value itself.
            if (init.isMissing()) {
                return new ConstantRaster(lower.getValue(0, 0), 64, 15, false);
            }
            // With init, the constant is one step of init with the single value.
            Composer emitter = new Composer(context, dimNode, leftOpts, rightOpts);
            emitter.setAccumulator(init);
            emitter.setItem(lower.getValue(0, 0));
            return new ConstantRaster(emitter.build().evaluate(context), 64, 15, false);
        }
        // The scanner decides the sequential flag. A match disables the identity shortcuts below
        // and in both sequences.
        ReferenceScanner chk = new ReferenceScanner();
        // Composer or LinearScanner is chosen by Selector.canCompose; from here on either one is
        // used only through the Stepper interface.
        Selector emitter = Selector.canCompose(context, leftOpts, rightOpts, fnNode, dimNode)
            ? new Composer(context, dimNode, leftOpts, rightOpts)
            : new LinearScanner(context, dimNode, leftOpts, rightOpts);

        chk.visit(emitter.body);

        Stepper stepper = (Stepper) emitter;
        // The source is rewound once and walked forward from here. The sequences later continue
        // this same walk and do not rewind it.
        lower.reset();
        // rowSpan, dimNodeRaster and last hold up to three leading cell values, which are copied
        // into the cache at the end.
        Value rowSpan = null, dimNodeRaster = null, last = null;

        SequenceState state = new SequenceState();

        // If the first cell the source yields is not (0,0), cell 0 takes the default value. The
        // source then stays on that later cell for the sequences.
        if (lower.moveNext()) {
            if (lower.getRow() == 0 && lower.getColumn() == 0) {
                rowSpan = lower.getCurrent();
                // If (0,0) was the only cell yielded, the source is already used up.
                if (!lower.moveNext()) state.exhausted = true;
            } else {
                rowSpan = lower.getDefaultValue();
            }
            if (!init.isMissing()) {
                stepper.setAccumulator(init);
                stepper.setItem(rowSpan);
                rowSpan = stepper.build().evaluate(context);
            }
            // After exhaustion every remaining step uses the default item, so it is set once here.
            if (state.exhausted) stepper.setItem(lower.getDefaultValue());
            state.filledCount = 1;
        } else {
            state.exhausted = true;
            rowSpan = lower.getDefaultValue();
            if (init.isMissing()) {
                // With a listed function referenced, no shortcut is tried and only cell 0 is
                // seeded.
                if (chk.isFound()) {
                    state.filledCount = 1;
                } else {
                    // Tries to prove the grid constant or two-valued. If step(d, d) equals d,
                    // every cell is d. If the next step repeats the second value, a PairTile is
                    // built from the two values.
                    stepper.setAccumulator(rowSpan);
                    stepper.setItem(rowSpan);
                    dimNodeRaster = stepper.build().evaluate(context);
                    if (dimNodeRaster.isSameAs(rowSpan)) return new LinearTile(rowSpan, 64, 15, lower.getRowCount(), lower.getColumnCount());
                    stepper.setAccumulator(dimNodeRaster);
                    last = stepper.build().evaluate(context);
                    if (last.isSameAs(dimNodeRaster)) return new PairTile(64, 15, rowSpan, dimNodeRaster, lower.getRowCount(), lower.getColumnCount(), 0, 0);
                    // Neither shortcut applied, so the three computed values seed the cache.
                    state.filledCount = 3;
                }
            } else {
                // With init, cell 0 is step(init, default). If that equals init and no listed
                // function is referenced, every later step would repeat it, so a constant tile is
                // returned.
                stepper.setAccumulator(init);
                stepper.setItem(lower.getDefaultValue());
                rowSpan = stepper.build().evaluate(context);
                if (!chk.isFound() && rowSpan.isSameAs(init)) {
                    return new LinearTile(rowSpan, 64, 15, lower.getRowCount(), lower.getColumnCount());
                } else {
                    state.filledCount = 1;
                }
            }
        }
        int chunkSize;
        Value[] cache;
        // The flat layout, one slot per cell, is used when the source is virtual or lazy or when
        // rows times columns fits in an int. Dividing instead of multiplying keeps the test itself
        // from overflowing.
        if (lower.isVirtual() || lower.isLazy() || Integer.MAX_VALUE / lower.getColumnCount() >= lower.getRowCount()) {
            chunkSize = 1;
            cache = new Value[lower.getCount()];
        } else {
            // Too many cells for one array: cache only the first value of every chunk
            if (lower.getColumnCount() > 4) {
                chunkSize = 4;
                double dims = (double) Integer.MAX_VALUE / lower.getColumnCount();
                while ((int) (dims * (double) chunkSize) <= lower.getRowCount()) chunkSize++;
                // Prefers a size within the next eight that divides the column count, so each row
                // holds a whole number of chunks. With 10 columns the search stops at 5. If none
                // divides, chunkSize is kept.
                for (int i = chunkSize; i < chunkSize + 8; i++) {
                    if (lower.getColumnCount() % i == 0) {
                        chunkSize = i;
                        break;
                    }
                }
            } else {
                // With at most four columns, each row is one chunk.
                chunkSize = lower.getColumnCount();
            }
            // Chunk count, rounded up in long arithmetic. Example: 3,000,000,000 cells in chunks
            // of 5 give 600,000,000.
            int slice = (int) (((long) lower.getRowCount() * lower.getColumnCount() + chunkSize - 1) / (long) chunkSize);
            // One head slot per chunk plus chunkSize - 1 extra slots.
            cache = new Value[chunkSize + slice - 1];
        }
        // Seeds are stored in flat order. ChunkedSequence converts this layout into heads and a
        // tail in its constructor.
        cache[0] = rowSpan;
        if (state.filledCount > 2) {
            cache[1] = dimNodeRaster;
            cache[2] = last;
        } else if (state.filledCount > 1) {
            cache[1] = dimNodeRaster;
        }
        // A chunk size of 1 means the flat layout was chosen.
        return chunkSize == 1 ? new DirectSequence(lower, context, stepper, chk.isFound(), cache, state)
            : new ChunkedSequence(lower, context, stepper, chk.isFound(), cache, state, chunkSize);
    }

    TileSequence(Fragment target, EvalContext context, Stepper emitter, boolean sequential, Value[] cache, SequenceState state) {
        super(target);
        this.context = context;
        this.stepper = emitter;
        this.sequential = sequential;
        this.cells = cache;
        this.state = state;
    }

    TileSequence(Fragment target, TileSequence source) {
        super(target);
        this.context = source.context;
        // The stepper holds its accumulator and item between calls, so each copy gets its own.
        // Cells and state stay shared, so work done through one copy is visible to the others.
        this.stepper = (Stepper) source.stepper.copy(source.context);
        this.sequential = source.sequential;
        this.cells = source.cells;
        this.state = source.state;
    }

    /**
     * This grid reports EmptyTile.INSTANCE as both its default and blank value, not the source's
     * default.
     */
    @Override
    public Value getDefaultValue() {
        return EmptyTile.INSTANCE;
    }

    @Override
    public Value getBlankValue() {
        return EmptyTile.INSTANCE;
    }

    @Override
    public int getFirstRow() {
        return 0;
    }

    @Override
    public int getFirstColumn() {
        return 0;
    }

    @Override
    public int getFirstIndex() {
        return 0;
    }

    /**
     * The last row, column and index come from the source's counts; the first ones are always 0.
     */
    @Override
    public int getLastRow() {
        return dimensions.getRowCount() - 1;
    }

    @Override
    public int getLastColumn() {
        return dimensions.getColumnCount() - 1;
    }

    @Override
    public int getLastIndex() {
        return dimensions.getCount() - 1;
    }

    // Keeps the first value of every chunk in cells and the rest of one chunk in chunkTail
    static class ChunkedSequence extends TileSequence {
        /**
         * cells[k] holds the value at flat index k * chunkSize.
         */
        private final int chunkSize;
        /**
         * Holds values at offsets 1 to chunkSize - 1 of chunk chunkIndex. Only the first tailCount
         * entries are valid.
         */
        private final Value[] chunkTail;
        /**
         * The chunk that chunkTail currently belongs to.
         */
        private int chunkIndex;
        private int tailCount;
        /**
         * Cursor for moveNext; it starts before (0, 0), at column -1.
         */
        private int row;
        private int column;

        ChunkedSequence(Fragment target, EvalContext context, Stepper emitter, boolean sequential, Value[] cache, SequenceState state, int chunkSize) {
            super(target, context, emitter, sequential, cache, state);

            this.chunkSize = chunkSize;
            this.chunkTail = new Value[chunkSize - 1];

            // Converts the flat seeds in cache[0..filledCount-1] into heads and a tail. Example
            // with three seeds and chunkSize 2: the remainder (3 - 1) % 2 is 0, so chunkTail gets
            // cache[1], chunkIndex is 0, filledCount becomes 2 and cells[1] takes cache[2], the
            // head of chunk 1.
            if (state.filledCount > 1) {
                if (this.state.filledCount > this.chunkSize) {
                    int chunkTail = (this.state.filledCount - 1) % this.chunkSize;
                    int lastChunk;
                    // A nonzero remainder means the last seeded chunk is partial, and its trailing
                    // values become that chunk's tail.
                    if (chunkTail > 0) {
                        System.arraycopy(cache, state.filledCount - chunkTail, this.chunkTail, 0, chunkTail);
                        this.tailCount = chunkTail;
                        lastChunk = (this.state.filledCount - 1) / this.chunkSize;
                        this.chunkIndex = lastChunk;
                    } else {
                        // Otherwise the last seed is a chunk head, so the tail is filled from the
                        // complete chunk before it.
                        chunkTail = this.chunkSize - 1;
                        System.arraycopy(cache, state.filledCount - this.chunkSize, this.chunkTail, 0, chunkTail);
                        this.tailCount = chunkTail;
                        lastChunk = (this.state.filledCount - 1) / this.chunkSize;
                        this.chunkIndex = lastChunk - 1;
                    }

                    this.state.filledCount = lastChunk + 1;

                    // Moves each head down: the value at flat index i * chunkSize goes to
                    // cells[i].
                    for (int i = this.state.filledCount - 1; i > 0; --i) this.cells[i] = this.cells[i * this.chunkSize];
                } else {
                    // All seeds fit in chunk 0. Cell 0 stays its head and the rest become its
                    // tail; three seeds with chunkSize 4 give tailCount 2.
                    this.tailCount = this.state.filledCount - 1;
                    this.state.filledCount = 1;
                    System.arraycopy(cache, 1, this.chunkTail, 0, this.tailCount);
                }
            }
            this.row = 0;
            this.column = -1;
        }

        ChunkedSequence(Fragment target, ChunkedSequence source) {
            super(target, source);
            this.chunkSize = source.chunkSize;
            // The copy starts with an empty tail of its own (tailCount 0, chunkIndex 0) and the
            // source's cursor. Heads and state stay shared.
            this.chunkTail = new Value[this.chunkSize - 1];
            this.row = source.row;
            this.column = source.column;
        }

        @Override
        protected Fragment copyWith(Fragment target, boolean x) {
            return new ChunkedSequence(target, this);
        }

        @Override
        public void reset() {
            // Only the cursor and the tail are cleared; cached heads, the sentinel and the
            // exhaustion flag persist.
            this.row = 0;
            this.column = -1;
            this.tailCount = 0;
        }

        @Override
        public boolean moveNext() {
            // Row-major advance. Once the row passes the last row it returns false, and it keeps
            // returning false on later calls.
            if (this.row == this.dimensions.getRowCount()) return false;
            this.column++;
            if (this.column == this.dimensions.getColumnCount()) {
                ++this.row;
                if (this.row == this.dimensions.getRowCount()) return false;
                this.column = 0;
            }
            return true;
        }

        @Override
        public int getRow() {
            return this.row;
        }

        @Override
        public int getColumn() {
            return this.column;
        }

        @Override
        public int getIndex() {
            return this.row * this.dimensions.getColumnCount() + this.column;
        }

        @Override
        public Value getCurrent() {
            return this.getValue(this.row, this.column);
        }

        /**
         * Maps (row, col) to a flat index, a chunk and an offset, then serves the value from the
         * sentinel, a head or the tail. Missing values are computed forward from the nearest
         * cached one. Example with chunkSize 5 and 10 columns: cell (2, 3) is index 23, chunk 4,
         * offset 3.
         */
        @Override
        public Value getValue(int row, int col) {
            // Uses long arithmetic because in this layout the product can exceed an int.
            long index = (long) row * (long) this.dimensions.getColumnCount() + (long) col;
            // From the recorded fixed point onward, every cell equals the sentinel.
            if (this.state.sentinelIndex > -1L && index >= this.state.sentinelIndex) return this.state.sentinel;

            int chunkIndex = (int) (index / (long) this.chunkSize);
            int offset = (int) (index % (long) this.chunkSize);
            if (chunkIndex >= this.state.filledCount) {
                int row2;
                Value current;
                long start;
                int col2;

                // The target chunk lies beyond the next uncached head. Steps forward from the
                // latest known value and appends each head it passes; that value is the last tail
                // entry if the tail belongs to the last cached chunk, otherwise that chunk's head.
                if (chunkIndex > this.state.filledCount) {
                    start = (long) (this.state.filledCount - 1) * (long) this.chunkSize;
                    if (this.tailCount > 0 && this.chunkIndex == this.state.filledCount - 1) {
                        start += this.tailCount;
                        current = this.chunkTail[this.tailCount - 1];
                    } else {
                        current = this.cells[this.state.filledCount - 1];
                    }

                    // After exhaustion the row and column counters are not needed, since every
                    // step uses the default item set at exhaustion.
                    if (this.state.exhausted) {
                        row2 = col2 = 0;
                    } else {
                        row2 = (int) (start / (long) this.dimensions.getColumnCount());
                        col2 = (int) (start % (long) this.dimensions.getColumnCount());
                    }

                    // Flat index of the target chunk's head, where the walk stops.
                    long height = (long) chunkIndex * (long) this.chunkSize;

                    for (long p = start + 1L; p <= height; ++p) {
                        this.stepper.setAccumulator(current);
                        if (this.state.exhausted) {
                            if (this.sequential) {
                                current = this.stepper.build().evaluate(this.context);
                            } else {
                                Value width = this.stepper.build().evaluate(this.context);
                                // A step that returns its input is a fixed point. Every later cell
                                // would repeat it, so it becomes the sentinel.
                                if (width.isSameAs(current)) {
                                    this.state.sentinelIndex = p - 1L;
                                    this.state.sentinel = width;
                                    return width;
                                }

                                current = width;
                            }
                        } else {
                            // A cell that does not match the source's current position takes the
                            // default item. At that position the source item is used and the
                            // source advances.
                            if (row2 != this.dimensions.getRow() || col2 != this.dimensions.getColumn()) {
                                this.stepper.setItem(this.dimensions.getDefaultValue());
                                current = this.stepper.build().evaluate(this.context);
                            } else {
                                this.stepper.setItem(this.dimensions.getCurrent());
                                current = this.stepper.build().evaluate(this.context);
                                if (!this.dimensions.moveNext()) {
                                    this.state.exhausted = true;
                                    this.stepper.setItem(this.dimensions.getDefaultValue());
                                }
                            }

                            ++col2;
                            if (col2 == this.dimensions.getColumnCount()) {
                                ++row2;
                                col2 = 0;
                            }
                        }

                        // Each value at a multiple of chunkSize is a head and is appended to
                        // cells.
                        if (p % this.chunkSize == 0L) this.cells[this.state.filledCount++] = current;
                    }

                    if (offset == 0) return current;
                    return this.fetchTail(chunkIndex, offset - 1);
                } else {
                    // The target chunk is the next uncached head, which needs the last value of
                    // the previous chunk, at offset chunkSize - 1. A tail belonging to any other
                    // chunk is discarded first.
                    if (this.tailCount > 0 && this.chunkIndex != chunkIndex - 1) this.tailCount = 0;

                    // fetchTail fills the previous chunk's tail up to its last slot, index
                    // chunkSize - 2, unless the tail is already complete.
                    if (this.tailCount < this.chunkSize - 1) current = this.fetchTail(chunkIndex - 1, this.chunkSize - 2);
                    else current = this.chunkTail[this.chunkSize - 2];

                    // The tail is emptied because the new head starts a chunk with no tail values
                    // yet.
                    this.tailCount = 0;
                    if (this.state.exhausted) {
                        if (this.sequential) {
                            this.stepper.setAccumulator(current);
                            this.cells[this.state.filledCount++] = this.stepper.build().evaluate(this.context);
                            if (offset == 0) return this.cells[chunkIndex];

                            return this.fetchTail(chunkIndex, offset - 1);
                        } else {
                            this.stepper.setAccumulator(current);
                            Value width = this.stepper.build().evaluate(this.context);
                            if (width.isSameAs(current)) {
                                this.state.sentinelIndex = (long) chunkIndex * (long) this.chunkSize;
                                this.state.sentinel = width;
                                return width;
                            } else {
                                this.cells[this.state.filledCount++] = width;
                                if (offset == 0) return width;
                                return this.fetchTail(chunkIndex, offset - 1);
                            }
                        }
                    } else {
                        // For offset 0 the row and col arguments already name the head cell.
                        // Otherwise they are moved back to the head's position before being
                        // compared with the source cursor.
                        if (offset > 0) {
                            start = index - (long) offset;
                            row = (int) (start / (long) this.dimensions.getColumnCount());
                            col = (int) (start % (long) this.dimensions.getColumnCount());
                        }

                        this.stepper.setAccumulator(current);
                        if (row == this.dimensions.getRow() && col == this.dimensions.getColumn()) {
                            this.stepper.setItem(this.dimensions.getCurrent());
                            this.cells[this.state.filledCount++] = this.stepper.build().evaluate(this.context);
                            if (!this.dimensions.moveNext()) {
                                this.state.exhausted = true;
                                this.stepper.setItem(this.dimensions.getDefaultValue());
                            }
                        } else {
                            this.stepper.setItem(this.dimensions.getDefaultValue());
                            this.cells[this.state.filledCount++] = this.stepper.build().evaluate(this.context);
                        }

                        if (offset == 0) return this.cells[chunkIndex];

                        return this.fetchTail(chunkIndex, offset - 1);
                    }
                }
            } else {
                // The head is cached. Offset 0 returns the head, offsets inside the current tail
                // are read directly, and all others go to fetchTail. Example: offset 3 with
                // tailCount 4 for this chunk returns chunkTail[2].
                if (offset == 0) return this.cells[chunkIndex];
                if (this.chunkIndex != chunkIndex) this.tailCount = 0;
                else if (offset <= this.tailCount) return this.chunkTail[offset - 1];
                return this.fetchTail(chunkIndex, offset - 1);
            }
        }

        /**
         * Returns the value at offset tailIndex + 1 of chunk chunkIndex, extending chunkTail from
         * its last valid entry or from the chunk head. Switching chunks discards the current tail,
         * so alternating reads between two chunks recompute their tails.
         */
        public Value fetchTail(int chunkIndex, int tailIndex) {
            if (this.chunkIndex != chunkIndex) {
                this.tailCount = 0;
                this.chunkIndex = chunkIndex;
            }
            Value start = this.tailCount == 0 ? this.cells[chunkIndex] : this.chunkTail[this.tailCount - 1];
            int row;
            int col;
            long index;
            // After exhaustion the position is not needed, as every step uses the default item.
            if (this.state.exhausted) {
                row = col = 0;
            } else {
                index = (long) chunkIndex * (long) this.chunkSize + (long) (this.tailCount + 1);
                row = (int) (index / (long) this.dimensions.getColumnCount());
                col = (int) (index % (long) this.dimensions.getColumnCount());
            }

            // Exactly one more value is needed: the one at offset tailCount + 1.
            if (tailIndex == this.tailCount) {
                Value next;
                if (this.state.exhausted) {
                    if (this.sequential) {
                        this.stepper.setAccumulator(start);
                        next = this.stepper.build().evaluate(this.context);
                        this.chunkTail[this.tailCount++] = next;
                        return this.chunkTail[tailIndex];
                    } else if (this.state.sentinelIndex > -1L) {
                        return this.state.sentinel;
                    } else {
                        this.stepper.setAccumulator(start);
                        next = this.stepper.build().evaluate(this.context);
                        if (next.isSameAs(start)) {
                            this.state.sentinelIndex = (long) chunkIndex * (long) this.chunkSize + (long) (this.tailCount - 1);
                            this.state.sentinel = next;
                        } else {
                            this.chunkTail[this.tailCount++] = next;
                        }

                        return next;
                    }
                } else {
                    // Flat position of the value being computed, which is compared with the source
                    // cursor to choose the item.
                    index = (long) chunkIndex * (long) this.chunkSize + (long) (this.tailCount + 1);
                    row = (int) (index / (long) this.dimensions.getColumnCount());
                    col = (int) (index % (long) this.dimensions.getColumnCount());
                    this.stepper.setAccumulator(start);
                    if (row == this.dimensions.getRow() && col == this.dimensions.getColumn()) {
                        this.stepper.setItem(this.dimensions.getCurrent());
                        this.chunkTail[this.tailCount++] = this.stepper.build().evaluate(this.context);
                        if (!this.dimensions.moveNext()) {
                            this.state.exhausted = true;
                            this.stepper.setItem(this.dimensions.getDefaultValue());
                        }

                        return this.chunkTail[tailIndex];
                    } else {
                        this.stepper.setItem(this.dimensions.getDefaultValue());
                        this.chunkTail[this.tailCount++] = this.stepper.build().evaluate(this.context);
                        return this.chunkTail[tailIndex];
                    }
                }
            } else {
                // Several values are needed. Steps through the gap, using the source item once its
                // cursor is reached and the default before that, until the target is reached or
                // the source is used up.
                Value current;
                if (!this.state.exhausted) {
                    index = (long) chunkIndex * (long) this.chunkSize + (long) (this.tailCount + 1);
                    row = (int) (index / (long) this.dimensions.getColumnCount());
                    col = (int) (index % (long) this.dimensions.getColumnCount());

                    for (int i = this.tailCount; i <= tailIndex; ++i) {
                        this.stepper.setAccumulator(start);
                        ++this.tailCount;
                        if (row < this.dimensions.getRow() || col < this.dimensions.getColumn()) {
                            this.stepper.setItem(this.dimensions.getDefaultValue());
                            this.chunkTail[i] = this.stepper.build().evaluate(this.context);
                        } else {
                            this.stepper.setItem(this.dimensions.getCurrent());
                            this.chunkTail[i] = this.stepper.build().evaluate(this.context);
                            if (!this.dimensions.moveNext()) {
                                this.state.exhausted = true;
                                this.stepper.setItem(this.dimensions.getDefaultValue());
                                if (i == tailIndex) return this.chunkTail[i];
                                break;
                            }
                        }

                        ++col;
                        if (col == this.dimensions.getColumnCount()) {
                            ++row;
                            col = 0;
                        }
                    }

                    if (!this.state.exhausted) return this.chunkTail[tailIndex];
                }

                // Values left after exhaustion: sequential mode steps every one, while the other
                // mode stops at the first fixed point.
                if (this.sequential) {
                    current = start;

                    for (int i = this.tailCount; i <= tailIndex; ++i) {
                        this.stepper.setAccumulator(current);
                        current = this.stepper.build().evaluate(this.context);
                        this.chunkTail[i] = current;
                    }

                    this.tailCount = tailIndex + 1;
                    return current;
                } else if (this.state.sentinelIndex > -1L) {
                    return this.state.sentinel;
                } else {
                    current = start;

                    for (int i = this.tailCount; i <= tailIndex; ++i) {
                        this.stepper.setAccumulator(current);
                        Value next = this.stepper.build().evaluate(this.context);
                        if (next.isSameAs(current)) {
                            this.state.sentinelIndex = (long) chunkIndex * (long) this.chunkSize + (long) (i - 1);
                            this.state.sentinel = current;
                            return current;
                        }

                        this.chunkTail[i] = next;
                        current = next;
                    }

                    this.tailCount = tailIndex + 1;
                    return current;
                }
            }
        }

        @Override
        public Value getValueAt(int i) {
            // Flat index i is split into row and column using the source's column count.
            return this.getValue(i / this.dimensions.getColumnCount(), i % this.dimensions.getColumnCount());
        }
    }

    // Keeps every value in cells, indexed by cell position
    private static class DirectSequence extends TileSequence {
        /**
         * Flat index of the iterator's current cell; -1 before the first moveNext.
         */
        private int position = -1;

        DirectSequence(Fragment target, EvalContext context, Stepper emitter, boolean sequential, Value[] cache, SequenceState state) {
            super(target, context, emitter, sequential, cache, state);
        }

        DirectSequence(Fragment target, DirectSequence source) {
            super(target, source);
            this.position = source.position;
        }

        @Override
        protected Fragment copyWith(Fragment target, boolean x) {
            return new DirectSequence(target, this);
        }

        @Override
        public void reset() {
            this.position = -1;
        }

        @Override
        public boolean moveNext() {
            // Walks every slot of cells, which has one slot per cell in this layout. Values are
            // computed only when read.
            if (this.position >= this.cells.length) return false;
            this.position++;
            return this.position < this.cells.length;
        }

        @Override
        public boolean moveToCell(int row, int col) {
            return this.moveToIndex(row * this.dimensions.getColumnCount() + col);
        }

        @Override
        public boolean moveToIndex(int pos) {
            // Computes values up to pos first so reads at the new position are served from the
            // cache. The call always returns true.
            if (pos >= this.state.filledCount) this.getValueAt(pos);
            this.position = pos;
            return true;
        }

        @Override
        public int getRow() {
            return this.position / this.dimensions.getColumnCount();
        }

        @Override
        public int getColumn() {
            return this.position % this.dimensions.getColumnCount();
        }

        @Override
        public int getIndex() {
            return this.position;
        }

        @Override
        public Value getCurrent() {
            return this.getValueAt(this.position);
        }

        @Override
        public Value getValue(int row, int col) {
            return this.getValueAt(row * this.dimensions.getColumnCount() + col);
        }

        /**
         * Values below filledCount are cached, a read one past them adds a single step, and a read
         * further out fills the gap in a loop. Example: with filledCount 3 and the source cursor
         * at index 6, reading index 4 steps cells 3 and 4 with the default item and leaves the
         * source at 6.
         */
        @Override
        public Value getValueAt(int i) {
            if (i < this.state.filledCount) return this.cells[i];
            // Exactly the next uncached cell.
            if (i == this.state.filledCount) {
                if (this.state.exhausted) {
                    if (this.sequential) {
                        this.stepper.setAccumulator(this.cells[i - 1]);
                        this.cells[i] = this.stepper.build().evaluate(this.context);
                        this.state.filledCount++;
                        return this.cells[i];
                    }
                    // After a fixed point has been found, every uncached cell reads as the
                    // sentinel.
                    if (this.state.sentinelIndex > -1) return this.state.sentinel;

                    Value prev = this.cells[i - 1];
                    this.stepper.setAccumulator(prev);
                    Value next = this.stepper.build().evaluate(this.context);
                    // A step that returns its input is a fixed point, so it becomes the sentinel
                    // instead of being stored.
                    if (next.isSameAs(prev)) {
                        this.state.sentinelIndex = 0;
                        this.state.sentinel = next;
                        this.state.filledCount--;
                    } else {
                        this.cells[i] = next;
                        this.state.filledCount++;
                    }
                    return next;
                } else {
                    this.stepper.setAccumulator(this.cells[i - 1]);
                    // The source cursor is past i, so cell i is a gap the source skipped and takes
                    // the default item.
                    if (i < this.dimensions.getIndex()) {
                        this.stepper.setItem(this.dimensions.getDefaultValue());
                        this.cells[i] = this.stepper.build().evaluate(this.context);
                        this.state.filledCount++;
                        return this.cells[i];
                    }

                    // Cell i is the source's current cell: its item is used and the source
                    // advances. When the source has no more cells, the default item is set for all
                    // later steps.
                    this.stepper.setItem(this.dimensions.getCurrent());
                    this.cells[i] = this.stepper.build().evaluate(this.context);
                    this.state.filledCount++;
                    if (!this.dimensions.moveNext()) {
                        this.state.exhausted = true;
                        this.stepper.setItem(this.dimensions.getDefaultValue());
                    }
                    return this.cells[i];
                }
            } else {
                // Fills the gap from the last cached cell to i while the source lasts. If the
                // source runs out before i, the loop breaks and the exhausted rules below finish
                // the fill.
                if (!this.state.exhausted) {
                    Value prev = this.cells[this.state.filledCount - 1];
                    for (int idx = this.state.filledCount; idx <= i; ++idx) {
                        this.stepper.setAccumulator(prev);
                        this.state.filledCount++;
                        if (idx < this.dimensions.getIndex()) {
                            this.stepper.setItem(this.dimensions.getDefaultValue());
                            this.cells[idx] = this.stepper.build().evaluate(this.context);
                        } else {
                            this.stepper.setItem(this.dimensions.getCurrent());
                            this.cells[idx] = this.stepper.build().evaluate(this.context);
                            if (!this.dimensions.moveNext()) {
                                this.state.exhausted = true;
                                this.stepper.setItem(this.dimensions.getDefaultValue());
                                if (idx == i) return this.cells[idx];
                                break;
                            }
                        }
                    }

                    if (!this.state.exhausted) return this.cells[i];
                }

                // Sequential mode steps every remaining cell. The other mode stops at the first
                // fixed point, which then stands for all later cells.
                if (this.sequential) {
                    Value current = this.cells[this.state.filledCount - 1];
                    for (int idx = this.state.filledCount; idx <= i; ++idx) {
                        this.stepper.setAccumulator(current);
                        current = this.stepper.build().evaluate(this.context);
                        this.cells[idx] = current;
                    }
                    this.state.filledCount = i + 1;
                    return current;
                } else {
                    if (this.state.sentinelIndex > -1) return this.state.sentinel;
                    Value current = this.cells[this.state.filledCount - 1];
                    for (int idx = this.state.filledCount; idx <= i; ++idx) {
                        this.stepper.setAccumulator(current);
                        Value next = this.stepper.build().evaluate(this.context);
                        if (next.isSameAs(current)) {
                            this.state.filledCount = idx - 1;
                            this.state.sentinelIndex = 0;
                            this.state.sentinel = current;
                            return current;
                        }
                        this.cells[idx] = next;
                        current = next;
                    }
                    this.state.filledCount = i + 1;
                    return current;
                }
            }
        }
    }

    // Stops at the first call to one of the listed function ids
    private static class ReferenceScanner extends Visitor {
        /**
         * Set once a listed function id is met; from then on the walk stops.
         */
        private boolean found = false;

        ReferenceScanner() {
        }

        boolean isFound() {
            return this.found;
        }

        @Override
        public boolean isStopped() {
            // Lets the traversal end early once a match is found.
            return this.found;
        }

        @Override
        public boolean visit(Value node) {
            if (this.found) return false;
            else {
                // Only nodes of kind 15 are cast to FunctionNode and checked by id.
                if (node.getKind() == 15) {
                    switch (((FunctionNode) node).getFunction().getId()) {
                        case 63:
                        case 74:
                        case 464:
                        case 571:
                            this.found = true;
                            return false;
                        default:
                            break;
                    }
                }

                // Any other node, or a call that does not match, is passed to accept so the walk
                // continues into it. This method itself always returns false.
                node.accept(this);
                return false;
            }
        }
    }

    /**
     * Progress shared by every copy of one sequence.
     */
    static class SequenceState {
        /**
         * Value returned for cells from the fixed point on. It is set only after exhaustion, and
         * only in non-sequential mode.
         */
        Value sentinel;
        /**
         * In DirectSequence, the number of cached cells. In ChunkedSequence, the number of cached
         * chunk heads once its constructor has rearranged the seeds.
         */
        int filledCount;
        /**
         * True once the source has no more cells; every later step then uses the default item.
         */
        boolean exhausted;
        /**
         * Stays -1 until a fixed point is found. ChunkedSequence compares flat indexes against it,
         * while DirectSequence sets it to 0 and only tests whether it is above -1.
         */
        long sentinelIndex;

        SequenceState() {
            this.sentinel = null;
            this.filledCount = 0;
            this.exhausted = false;
            this.sentinelIndex = -1L;
        }
    }
}
