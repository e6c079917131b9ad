/*
 * Keeps a cell or a run of cells along one row or column of a sheet layout, anchored at
 * offsetX/offsetY inside bounds, and grows it from cells that a cursor finds next to it. The state
 * byte records whether payload is a single cell or a run, whether the run lies along a row or a
 * column, and which flag bitmaps the run carries. rebuild and applyEdit both start from a
 * single-cell payload, save state, offsets and payload, build a run Object[] of cells, per-cell
 * offsets, extent and flags, then either grow bounds or hand the built state to a new Segment and
 * restore the saved values. remapBits slices a run's flag bits for a sub-range and lowers state
 * when the slice has no bits set.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.common.util.IntArrays;

class Segment
{
    /**
     * Start column of the segment; when a run is built, it is moved to the smaller start of the
     * joined cells and the per-cell differences go into the run's offsets array.
     */
    private int offsetX = 0;
    private short offsetY = 0;
    /**
     * Its row end and column end size the run arrays and the offsets of right-hand runs; edits
     * advance or retract it.
     */
    Box bounds;

    /**
     * Low nibble 1 or 2 is a single cell in payload (2 is the row-wise form in rebuild), 3 or 4 is
     * the matching run; bit 0x10 adds one half of flags and bit 0x20 two halves, so 18 is a row
     * cell with one half and 36 a row run with two.
     */
    private byte state = 0;

    /**
     * Either a single cell or, once the segment holds a run, an array of {cells, offsets, extent, flags}.
     */
    private Object payload;

    /**
     * Copies the flag bits of {@code numBits} cells starting at {@code flagOffset} into a bit map sized for them.
     * Returns {@code null} and lowers {@code state} when none of these bits is set.
     */
    private BitMap remapBits(int flagOffset, int numBits, BitMap flags, boolean extended)
    {
        // Only the exact run-with-flags states are handled; any other state falls through to null
        // and is left unchanged.
        switch (state)
        {
            case 35:
            case 36:
                // Two halves of flags
                int nextBlockOffset = flags.size() >> 1;
                BitMap flagsBits;
                if (flags.anySet(flagOffset, numBits))
                {
                    // When the range is exactly the first half, the same map instance is returned
                    // rather than a copy, so the caller shares it with the source.
                    if (flagOffset == 0 && numBits == nextBlockOffset)
                    {
                        flagsBits = flags;
                    }
                    else
                    {
                        // Example: size 10, half 5, flagOffset 2, numBits 3 copies bits 2..4 to
                        // 0..2 and bits 7..9 to 3..5 of a 6-bit map.
                        flagsBits = BitMap.create(numBits << 1);
                        flags.copyTo(flagOffset, flagsBits, 0, numBits);
                        flags.copyTo(flagOffset + nextBlockOffset, flagsBits, numBits, numBits);
                    }
                }
                else if (flags.anySet(flagOffset + nextBlockOffset, numBits))
                {
                    // Only second-half bits are set in the range, so the first half is dropped and
                    // state falls to the one-half form; the boolean argument picks 20 over 19.
                    state = (byte) (extended ? 20 : 19);
                    flagsBits = BitMap.create(numBits);
                    flags.copyTo(flagOffset + nextBlockOffset, flagsBits, 0, numBits);
                }
                else
                {
                    // Neither half has a bit in the range: state falls to the plain run form and
                    // no bitmap is kept.
                    state = (byte) (extended ? 4 : 3);
                    flagsBits = null;
                }
                return flagsBits;
            case 19:
            case 20:
                // One half of flags
                if (flags.anySet(flagOffset, numBits))
                {
                    // A range covering the whole map returns the map itself, not a copy.
                    if (flagOffset == 0 && numBits == flags.size())
                    {
                        flagsBits = flags;
                    }
                    else
                    {
                        flagsBits = BitMap.create(numBits);
                        flags.copyTo(flagOffset, flagsBits, 0, numBits);
                    }
                }
                else
                {
                    flagsBits = null;
                    // No bit set in the range, so the flag bit is cleared from state as well.
                    state = (byte) (extended ? 4 : 3);
                }
                return flagsBits;
        }

        // Reached for every state the switch does not list.
        return null;
    }

    /**
     * Merges the cells found in the shifted range into this segment. Returns a new segment when the result has to be
     * split off, otherwise this segment or {@code null}.
     */
    private Segment applyEdit(Context options, int index, boolean grown)
    {
        // Only the low nibble is read, so 18 and 34 count as row-wise too; the negation passed to
        // the range builders selects the other axis.
        boolean inRow = (state & 0xff & 0xf) == 2;
        Cursor cursor = createSource(options, buildShiftRange(index, !inRow));
        // A negative position means the cursor has nothing in the shifted range; the segment only
        // shrinks its bounds and stays as it is.
        if (cursor.getPosition() < 0)
        {
            // Nothing to do with segment, terminate processing
            cursor.dispose(true);
            retractBounds(index, !inRow);
            return this;
        }

        // The single cell, state and offsets are saved before collection because collection may
        // overwrite them; they are needed both to join the old cell into the run and to restore
        // this segment on a split.
        Cell appended = (Cell) payload;
        cursor.reset();
        byte baseState = state;

        int prevBaseOffsetX = offsetX;
        short prevBaseOffsetY = offsetY;
        // Row-wise segments collect in grid form, others linearly; both are told whether the
        // cursor tracks nodes.
        if (inRow)
        {
            collectGridRuns(cursor, cursor instanceof TrackingCursor, true);
        }
        else
        {
            collectLinearRuns(cursor, cursor instanceof TrackingCursor);
        }
        // The cursor is released before its result is read from state and payload.
        cursor.dispose(true);

        // The low nibble left by collection picks the outcome: 1 or 2 a single collected cell, 3
        // or 4 a collected run, 5 and 6 no merge.
        switch (state & 0xff & 0xf)
        {
            // Collection left one cell in payload, possibly at a new offset; it and the saved cell
            // become the two ends of a new run.
            case 1:
            case 2:
            {
                // isSplit() is asked on the state collection left, before payload is rewritten
                // below.
                boolean mustSplit = options.config.allowSplit && isSplit();
                int[] offsets = null;
                // A negative index puts the collected cell first and the saved cell last.
                if (index < 0)
                {
                    // Prepend source cell data
                    Cell[] sourceArray;
                    int newParentIndex;
                    if (inRow)
                    {
                        // Example: index -3 with offsetY equal to its saved value gives 4 slots;
                        // only the first and last are filled, the inner ones stay null.
                        sourceArray = new Cell[-index - offsetY + prevBaseOffsetY + 1];

                        // The extent is the farther end of the two cells: saved X 2 with span 3
                        // ends at 5, collected X 4 with span 2 ends at 6, so 6.
                        newParentIndex = Math.max(prevBaseOffsetX + appended.getSpan(), offsetX + ((Cell) payload).getSpan());
                        // The run starts at the smaller of the two starts and the other cell gets
                        // the difference in offsets; with X 4 against a saved 2, offsets[0]
                        // becomes 2 and offsetX returns to 2. Offsets stay null when both starts
                        // match.
                        if (offsetX > prevBaseOffsetX)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[0] = offsetX - prevBaseOffsetX;
                            offsetX = prevBaseOffsetX;
                        }
                        else if (offsetX < prevBaseOffsetX)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[offsets.length - 1] = prevBaseOffsetX - offsetX;
                        }
                    }
                    else
                    {
                        // Same as the row-wise case with the roles of X and Y swapped.
                        sourceArray = new Cell[-index - offsetX + prevBaseOffsetX + 1];

                        newParentIndex = Math.max(prevBaseOffsetY + appended.getSpan(), offsetY + ((Cell) payload).getSpan());
                        if (offsetY > prevBaseOffsetY)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[0] = offsetY - prevBaseOffsetY;
                            offsetY = prevBaseOffsetY;
                        }
                        else if (offsetY < prevBaseOffsetY)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[offsets.length - 1] = prevBaseOffsetY - offsetY;
                        }
                    }

                    // mergeFlagsLeft receives the saved state, the run length, the slot of the
                    // saved cell and the slot of the collected one.
                    sourceArray[0] = (Cell) payload;
                    sourceArray[sourceArray.length - 1] = appended;
                    payload = new Object[] {sourceArray, offsets, newParentIndex, mergeFlagsLeft(baseState, sourceArray.length, sourceArray.length - 1, 0)};
                }
                else
                {
                    // Attach source cell data
                    Cell[] sourceArray;
                    int newParentIndex;
                    if (inRow)
                    {
                        // The run spans from the saved start to the bounds' row end, adjusted by
                        // how far collection moved offsetY.
                        sourceArray = new Cell[bounds.getRowEnd() + offsetY - prevBaseOffsetY + 1];

                        newParentIndex = Math.max(prevBaseOffsetX + appended.getSpan(), offsetX + ((Cell) payload).getSpan());
                        if (offsetX > prevBaseOffsetX)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[0] = offsetX - prevBaseOffsetX;
                            offsetX = prevBaseOffsetX;
                        }
                        else if (offsetX < prevBaseOffsetX)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[offsets.length - 1] = prevBaseOffsetX - offsetX;
                        }

                        // Appending keeps the run anchored at the saved cell's position along the
                        // axis.
                        offsetY = prevBaseOffsetY;
                    }
                    else
                    {
                        sourceArray = new Cell[bounds.getColumnEnd() + offsetX - prevBaseOffsetX + 1];

                        newParentIndex = Math.max(prevBaseOffsetY + appended.getSpan(), offsetY + ((Cell) payload).getSpan());
                        if (offsetY > prevBaseOffsetY)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[0] = offsetY - prevBaseOffsetY;
                            offsetY = prevBaseOffsetY;
                        }
                        else if (offsetY < prevBaseOffsetY)
                        {
                            offsets = new int[sourceArray.length];
                            offsets[offsets.length - 1] = prevBaseOffsetY - offsetY;
                        }

                        offsetX = prevBaseOffsetX;
                    }

                    // Here the saved cell leads and the collected one closes the run, the reverse
                    // of the prepend case.
                    sourceArray[0] = appended;
                    sourceArray[sourceArray.length - 1] = (Cell) payload;
                    payload = new Object[] {sourceArray, offsets, newParentIndex, mergeFlagsLeft(baseState, sourceArray.length, 0, sourceArray.length - 1)};
                }

                // The new Segment is made from this one while it still holds the joined run; only
                // then does this one revert, so swapping these steps would give the new segment
                // the old single cell.
                if (mustSplit)
                {
                    Segment extendedSegment = new Segment(this, buildTrailingRange(index, !inRow));

                    // Restore the state this segment had before the edit
                    state = baseState;
                    offsetX = prevBaseOffsetX;
                    offsetY = prevBaseOffsetY;
                    payload = appended;

                    return extendedSegment;
                }
                else
                {
                    // Without a split, bounds grow one step in the edit direction.
                    advanceBounds(index, !inRow);
                    return this;
                }
            }

            // Collection produced a run Object[]; the saved cell is joined to one end of it.
            case 3:
            case 4:
            {
                boolean mustSplit = options.config.allowSplit && isSplit();
                Object[] extend = (Object[]) payload;
                Cell[] sourceArray = (Cell[]) extend[0];
                int[] offsets = (int[]) extend[1];
                int newParentIndex = (int) extend[2];
                BitMap flags = (BitMap) extend[3];
                // Negative index: the run keeps its slots from 0 and the saved cell takes the last
                // slot.
                if (index < 0)
                {
                    // Append the saved cell after the run
                    int[] tempOffsets = null;
                    Cell[] newSourceArray;
                    if (inRow)
                    {
                        // Slot count comes from the index and how far offsetY moved, as in the
                        // single-cell case.
                        newSourceArray = new Cell[-index - offsetY + prevBaseOffsetY + 1];

                        // The extent is the larger of the run's extent and the saved cell's end.
                        newParentIndex = Math.max(prevBaseOffsetX + appended.getSpan(), newParentIndex);
                        // When the run starts right of the saved cell, every existing offset grows
                        // by the same delta in place so all offsets measure from the saved start;
                        // the saved cell's own slot stays 0.
                        if (offsetX > prevBaseOffsetX)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            if (offsets != null)
                            {
                                // Shift reused old offsets
                                int delta = offsetX - prevBaseOffsetX;
                                for (int i = 0; i < offsets.length; i++)
                                {
                                    offsets[i] += delta;
                                }

                                System.arraycopy(offsets, 0, tempOffsets, 0, offsets.length);
                            }
                            else
                            {
                                // Without an offsets array each run cell gets the delta: a 3-cell
                                // run at X 6 with saved X 4 fills entries 0..2 with 2.
                                IntArrays.fill(tempOffsets, 0, sourceArray.length, offsetX - prevBaseOffsetX);
                            }

                            offsetX = prevBaseOffsetX;
                        }
                        else if (offsetX < prevBaseOffsetX)
                        {
                            // When the run starts left of the saved cell, run offsets are kept and
                            // only the saved cell's last slot gets the difference.
                            tempOffsets = new int[newSourceArray.length];

                            if (offsets != null)
                            {
                                System.arraycopy(offsets, 0, tempOffsets, 0, offsets.length);
                            }

                            tempOffsets[tempOffsets.length - 1] = prevBaseOffsetX - offsetX;
                        }
                        else if (offsets != null)
                        {
                            // Equal starts only widen the existing offsets to the new length.
                            tempOffsets = new int[newSourceArray.length];
                            System.arraycopy(offsets, 0, tempOffsets, 0, offsets.length);
                        }
                    }
                    else
                    {
                        // Column-wise counterpart of the block above, with X and Y swapped.
                        newSourceArray = new Cell[-index - offsetX + prevBaseOffsetX + 1];

                        newParentIndex = Math.max(prevBaseOffsetY + appended.getSpan(), newParentIndex);
                        if (offsetY > prevBaseOffsetY)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            if (offsets != null)
                            {
                                // Shift reused old offsets
                                int delta = offsetY - prevBaseOffsetY;
                                for (int i = 0; i < offsets.length; i++)
                                {
                                    offsets[i] += delta;
                                }

                                System.arraycopy(offsets, 0, tempOffsets, 0, offsets.length);
                            }
                            else
                            {
                                IntArrays.fill(tempOffsets, 0, sourceArray.length, offsetY - prevBaseOffsetY);
                            }

                            offsetY = prevBaseOffsetY;
                        }
                        else if (offsetY < prevBaseOffsetY)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            if (offsets != null)
                            {
                                System.arraycopy(offsets, 0, tempOffsets, 0, offsets.length);
                            }

                            tempOffsets[tempOffsets.length - 1] = prevBaseOffsetY - offsetY;
                        }
                        else if (offsets != null)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            System.arraycopy(offsets, 0, tempOffsets, 0, offsets.length);
                        }
                    }

                    // Run cells keep their indexes and the saved cell is placed after them.
                    System.arraycopy(sourceArray, 0, newSourceArray, 0, sourceArray.length);
                    newSourceArray[newSourceArray.length - 1] = appended;
                    // mergeFlagsRight also gets the axis so it can place the saved cell's flags at
                    // the last slot.
                    payload = new Object[] {newSourceArray, tempOffsets, newParentIndex, mergeFlagsRight(baseState, newSourceArray.length, newSourceArray.length - 1, 0, inRow)};
                }
                else
                {
                    // Put the saved cell before the run
                    int[] tempOffsets = null;
                    Cell[] newSourceArray;
                    // Non-negative index: the saved cell takes slot 0 and the run is moved to the
                    // tail of the new arrays.
                    if (inRow)
                    {
                        // Slot count is the distance from the saved start to the row end,
                        // corrected by the shift of offsetY, plus the run length.
                        newSourceArray = new Cell[bounds.getRowEnd() - prevBaseOffsetY + offsetY + sourceArray.length];

                        newParentIndex = Math.max(prevBaseOffsetX + appended.getSpan(), newParentIndex);
                        if (offsetX > prevBaseOffsetX)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            if (offsets != null)
                            {
                                // Shift reused old offsets
                                int delta = offsetX - prevBaseOffsetX;
                                for (int i = 0; i < offsets.length; i++)
                                {
                                    offsets[i] += delta;
                                }

                                // Old offsets are copied to the tail, matching where the run's
                                // cells land in the cell array.
                                System.arraycopy(offsets, 0, tempOffsets, tempOffsets.length - sourceArray.length, offsets.length);
                            }
                            else
                            {
                                IntArrays.fill(tempOffsets, tempOffsets.length - sourceArray.length, tempOffsets.length, offsetX - prevBaseOffsetX);
                            }

                            offsetX = prevBaseOffsetX;
                        }
                        else if (offsetX < prevBaseOffsetX)
                        {
                            tempOffsets = new int[newSourceArray.length];

                            if (offsets != null)
                            {
                                System.arraycopy(offsets, 0, tempOffsets, tempOffsets.length - sourceArray.length, offsets.length);
                            }

                            // Slot 0 is the saved cell, so it carries the difference when the run
                            // starts left of it.
                            tempOffsets[0] = prevBaseOffsetX - offsetX;
                        }
                        else if (offsets != null)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            System.arraycopy(offsets, 0, tempOffsets, tempOffsets.length - sourceArray.length, offsets.length);
                        }

                        // The run is anchored back at the saved position along the axis.
                        offsetY = prevBaseOffsetY;
                    }
                    else
                    {
                        // Column-wise counterpart of the row block, with X and Y swapped.
                        newSourceArray = new Cell[bounds.getColumnEnd() - prevBaseOffsetX + offsetX + sourceArray.length];

                        newParentIndex = Math.max(prevBaseOffsetY + appended.getSpan(), newParentIndex);
                        if (offsetY > prevBaseOffsetY)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            if (offsets != null)
                            {
                                // Shift reused old offsets
                                int delta = offsetY - prevBaseOffsetY;
                                for (int i = 0; i < offsets.length; i++)
                                {
                                    offsets[i] += delta;
                                }

                                System.arraycopy(offsets, 0, tempOffsets, tempOffsets.length - sourceArray.length, offsets.length);
                            }
                            else
                            {
                                IntArrays.fill(tempOffsets, tempOffsets.length - sourceArray.length, tempOffsets.length, offsetY - prevBaseOffsetY);
                            }
                            offsetY = prevBaseOffsetY;
                        }
                        else if (offsetY < prevBaseOffsetY)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            if (offsets != null)
                            {
                                System.arraycopy(offsets, 0, tempOffsets, tempOffsets.length - sourceArray.length, offsets.length);
                            }

                            tempOffsets[0] = prevBaseOffsetY - offsetY;
                        }
                        else if (offsets != null)
                        {
                            tempOffsets = new int[newSourceArray.length];
                            System.arraycopy(offsets, 0, tempOffsets, tempOffsets.length - sourceArray.length, offsets.length);
                        }

                        offsetX = prevBaseOffsetX;
                    }

                    newSourceArray[0] = appended;
                    // The run fills the slots after the saved cell, which is why offsets were
                    // copied to the same tail index.
                    System.arraycopy(sourceArray, 0, newSourceArray, newSourceArray.length - sourceArray.length, sourceArray.length);

                    // Flags are merged with the saved cell at 0 and the run starting at its tail
                    // index.
                    payload = new Object[] {newSourceArray, tempOffsets, newParentIndex, mergeFlagsRight(baseState, newSourceArray.length, 0, newSourceArray.length - sourceArray.length, inRow)};
                }

                // Same build-then-revert order as for the single-cell case.
                if (mustSplit)
                {
                    Segment extendedSegment = new Segment(this, buildTrailingRange(index, !inRow));

                    // Restore the state this segment had before the edit
                    state = baseState;
                    offsetX = prevBaseOffsetX;
                    offsetY = prevBaseOffsetY;
                    payload = appended;

                    return extendedSegment;
                }
                else
                {
                    advanceBounds(index, !inRow);
                    return this;
                }
            }

            // State and payload revert, and null is returned without touching bounds; offsets keep
            // whatever collection set.
            case 5:
                state = baseState;
                payload = appended;

                return null;
            // Bounds shrink before state and payload revert, and this segment is returned.
            case 6:
                retractBounds(index, !inRow);
                state = baseState;
                payload = appended;

                return this;
        }

        // Any other low nibble returns null with no state restored.
        return null;
    }

    /**
     * Collects the cells next to this segment into a run. Returns a new segment when the result has to be split off,
     * otherwise this segment.
     */
    private Segment rebuild(Context options, boolean forRight)
    {
        // The exact state selects axis and flag bits; 2, 18 and 34 are row-wise, 33 and 34 carry
        // both flag halves.
        boolean isRow = false, extended = false, merged = false;
        // State 1 and any state not listed leave all three false: column-wise and without flags.
        switch (state)
        {
            case 2:
                isRow = true;
                break;
            case 17:
                extended = true;
                break;
            case 18:
                extended = true;
                isRow = true;
                break;
            case 33:
                extended = true;
                merged = true;
                break;
            case 34:
                isRow = true;
                extended = true;
                merged = true;
                break;
        }

        // The shifted range lies one step to the right or left of the segment.
        Cursor cursor = createSource(options, buildShiftRange(forRight ? 1 : -1, isRow));
        cursor.reset();
        Cell appended = (Cell) payload;

        TrackingCursor treeCursor;
        Cell[] sourceArray = null;
        BitMap flags = null;
        // Splits need mustCut together with allowSplit, so with splitting on, mustCut starts false
        // and turns true once a type 22 cell or a node in state 5 is met.
        boolean mustCut = !options.config.allowSplit;
        boolean trackingCursor = cursor instanceof TrackingCursor;
        // Only a tracking cursor can report nodes; it is switched to tracking in mode 5 before the
        // scan.
        if (trackingCursor)
        {
            treeCursor = (TrackingCursor) cursor;
            treeCursor.setTracking(true);
            treeCursor.setMode(5);
        }
        else
        {
            treeCursor = null;
        }

        // Saved for the revert after a split and for restoring the single cell.
        byte baseState = state;
        int prevBaseOffsetX = offsetX;
        short prevBaseOffsetY = offsetY;

        // lastPos -1 means no cell has been placed in the array yet; prevPos is the slot of the
        // segment's own cell.
        int lastPos = -1;
        int prevPos = 0;
        while (cursor.moveNext())
        {
            // Cells on the segment's own line are folded into the single cell instead of getting a
            // slot; each call starts from the saved cell, so payload keeps the result of the last
            // such cell.
            if (isRow && cursor.getRow() == offsetY ||
                    !isRow && cursor.getColumn() == offsetX)
            {
                // Checks stop once both merged and mustCut are set, since nothing more can change.
                if (trackingCursor && (!merged || !mustCut))
                {
                    // A type 22 cell sets both flag kinds; a node in state 5 sets only the
                    // extended kind.
                    if (cursor.current().getType() == 22)
                    {
                        extended = true;
                        merged = true;

                        mustCut = true;
                    }
                    else if ((!extended || !mustCut) && treeCursor.getNode().state == 5)
                    {
                        extended = true;

                        mustCut = true;
                    }
                }

                if (forRight)
                {
                    if (isRow)
                    {
                        payload = appendToRun(appended, offsetX, cursor.current(), bounds.getColumnEnd());
                    }
                    else
                    {
                        payload = appendToRun(appended, offsetY, cursor.current(), bounds.getRowEnd());
                    }
                }
                else
                {
                    payload = prependToRun(appended, isRow ? offsetX : offsetY, cursor.current());
                }
                continue;
            }

            // Position of the cell relative to the current start along the axis.
            int newPos = isRow ? cursor.getRow() - offsetY : cursor.getColumn() - offsetX;
            if (newPos < 0)
            {
                // The cell lies before the segment: move the start back to it
                if (isRow)
                {
                    // Example: offsetY 5, row end 9, a cell at row 3 gives newPos -2, offsetY 3, 6
                    // slots, the own cell at slot 2 and the new cell at 0.
                    offsetY += newPos;
                    sourceArray = new Cell[bounds.getRowEnd() - offsetY];
                }
                else
                {
                    offsetX += newPos;
                    sourceArray = new Cell[bounds.getColumnEnd() - offsetX];
                }

                // Two halves of flags, one bit per cell each
                flags = BitMap.create(sourceArray.length << 1);

                // The own cell moves to the slot equal to how far the start moved back.
                prevPos = -newPos;
                sourceArray[prevPos] = appended;
                lastPos = prevPos;

                // The own cell's bits: second half at its slot plus the length when extended,
                // first half at its slot when merged.
                if (extended)
                {
                    flags.set(prevPos + sourceArray.length, true);

                    if (merged)
                    {
                        flags.set(prevPos, true);
                    }
                }

                // The cell before the segment takes slot 0.
                sourceArray[0] = ChunkFactory.toCell(cursor.current());

                if (trackingCursor)
                {
                    if (cursor.current().getType() == 22)
                    {
                        extended = true;
                        merged = true;

                        flags.set(0, true);
                        flags.set(sourceArray.length, true);

                        mustCut = true;
                        // Both bits are already set, so the node check below is skipped.
                        continue;
                    }

                    if (treeCursor.getNode().state == 5)
                    {
                        extended = true;
                        flags.set(sourceArray.length, true);

                        mustCut = true;
                    }
                }

                continue;
            }

            // First cell after the start: the own cell stays at slot 0 and prevPos keeps 0.
            if (lastPos < 0)
            {
                if (isRow)
                {
                    sourceArray = new Cell[bounds.getRowEnd() - offsetY];
                }
                else
                {
                    sourceArray = new Cell[bounds.getColumnEnd() - offsetX];
                }

                flags = BitMap.create(sourceArray.length << 1);

                sourceArray[0] = appended;

                if (extended)
                {
                    flags.set(sourceArray.length, true);

                    if (merged)
                    {
                        flags.set(0, true);
                    }
                }

                sourceArray[newPos] = ChunkFactory.toCell(cursor.current());
            }
            else if (newPos == prevPos)
            {
                // A cell landing on the own cell's slot is folded into it, using the same
                // direction rule as on the own line.
                if (forRight)
                {
                    if (isRow)
                    {
                        sourceArray[newPos] = appendToRun(appended, offsetX, cursor.current(), bounds.getColumnEnd());
                    }
                    else
                    {
                        sourceArray[newPos] = appendToRun(appended, offsetY, cursor.current(), bounds.getRowEnd());
                    }
                }
                else
                {
                    sourceArray[newPos] = prependToRun(appended, isRow ? offsetX : offsetY, cursor.current());
                }
            }
            else
            {
                sourceArray[newPos] = ChunkFactory.toCell(cursor.current());
            }

            // lastPos holds the latest placed slot, not the largest one.
            lastPos = newPos;
            if (trackingCursor)
            {
                if (cursor.current().getType() == 22)
                {
                    extended = true;
                    merged = true;

                    // A type 22 cell gets both its first-half and second-half bits.
                    flags.set(newPos, true);
                    flags.set(newPos + sourceArray.length, true);

                    mustCut = true;
                    continue;
                }

                if (treeCursor.getNode().state == 5)
                {
                    extended = true;
                    flags.set(newPos + sourceArray.length, true);

                    mustCut = true;
                }
            }
        }

        // The cursor is released before state is rewritten.
        cursor.dispose(true);

        // Only cells on the own line, or none, were found: payload stays a single cell and only a
        // flag bit joins the low nibble, e.g. 2 with merged gives 34.
        if (lastPos < 0)
        {
            // No other cell found, only the flags of the state can change
            if (merged)
            {
                state = (byte) (isRow ? 34 : 33);
            }
            else if (extended)
            {
                state = (byte) (isRow ? 18 : 17);
            }

            // With splitting on and a cut required, the new segment is built from the flagged
            // state before this one reverts.
            if (mustCut && options.config.allowSplit)
            {
                Segment extendedSegment = new Segment(this, buildTrailingRange(forRight ? 1 : -1, isRow));

                // Restore the state this segment had before the rebuild
                state = baseState;
                offsetX = prevBaseOffsetX;
                offsetY = prevBaseOffsetY;
                payload = appended;

                return extendedSegment;
            }

            advanceBounds(forRight ? 1 : -1, isRow);
            return this;
        }

        // Number of used cells
        if (lastPos < prevPos)
        {
            // The own cell sits past the latest placed slot: prevPos 2 and lastPos 1 give 3 used
            // slots.
            lastPos = prevPos + 1;
        }
        else
        {
            // lastPos becomes a count: the last placed slot plus one.
            lastPos += 1;
        }

        int segmentPayload;
        int[] offsets;
        if (forRight)
        {
            // To the right, every found cell except the own cell is offset by the gap to the end
            // along the axis.
            offsets = new int[lastPos];

            // Example: column end 12 and offsetX 8 give a gap of 4 for each found cell and an
            // extent of 12.
            int relativeGap = isRow ? bounds.getColumnEnd() - offsetX : bounds.getRowEnd() - offsetY;
            for (int rebuilding = 0; rebuilding < offsets.length; rebuilding++)
            {
                if (rebuilding != prevPos && sourceArray[rebuilding] != null)
                {
                    offsets[rebuilding] = relativeGap;
                }
            }

            segmentPayload = relativeGap + (isRow ? offsetX : offsetY);
        }
        else if (isRow)
        {
            // To the left, the extent is the own cell's end, its start moves into its offsets
            // entry and the segment start becomes 0.
            segmentPayload = offsetX + sourceArray[prevPos].getSpan();

            if (offsetX > 0)
            {
                offsets = new int[lastPos];
                offsets[prevPos] = offsetX;
            }
            else
            {
                offsets = null;
            }

            offsetX = 0;
        }
        else
        {
            segmentPayload = offsetY + sourceArray[prevPos].getSpan();

            if (offsetY > 0)
            {
                offsets = new int[lastPos];
                offsets[prevPos] = offsetY;
            }
            else
            {
                offsets = null;
            }

            offsetY = 0;
        }

        // Cut not-used elements in the end
        if (lastPos < sourceArray.length)
        {
            // Trailing slots after the used count are dropped.
            Cell[] oldSegmentSource = sourceArray;
            sourceArray = new Cell[lastPos];
            System.arraycopy(oldSegmentSource, 0, sourceArray, 0, sourceArray.length);

            if (merged)
            {
                // + binds tighter than |, so the low nibble becomes a run form before the flag bit
                // is added: 34 gives 36, 33 gives 35.
                state = (byte) (0x20 | (state & 0xff & 0xf) + 2);

                // Cut both halves of the flags
                BitMap tempFlags = BitMap.create(sourceArray.length << 1);
                // The first half keeps its first slots and the second half is read from the old
                // length, where it started before the cut.
                flags.copyTo(0, tempFlags, 0, sourceArray.length);
                flags.copyTo(oldSegmentSource.length, tempFlags, sourceArray.length, sourceArray.length);
                flags = tempFlags;
            }
            else if (extended)
            {
                // Only the second half is kept, as a map one bit per cell: 18 gives 20.
                state = (byte) (0x10 | (state & 0xff & 0xf) + 2);

                // Keep only the second half of the flags
                BitMap tempFlags = BitMap.create(sourceArray.length);
                flags.copyTo(oldSegmentSource.length, tempFlags, 0, sourceArray.length);
                flags = tempFlags;
            }
            else
            {
                // No flags: 2 becomes 4 and 1 becomes 3.
                state = (byte) ((state & 0xff) + 2);
                flags = null;
            }
        }
        else if (merged)
        {
            // No trim needed, so the two-half map is kept as built.
            state = (byte) (0x20 | (state & 0xff & 0xf) + 2);
        }
        else if (extended)
        {
            state = (byte) (0x10 | (state & 0xff & 0xf) + 2);

            // Keep only the second half of the flags
            BitMap tempFlags = BitMap.create(sourceArray.length);
            // The second half starts at the array length and becomes the whole one-half map.
            flags.copyTo(sourceArray.length, tempFlags, 0, sourceArray.length);
            flags = tempFlags;
        }
        else
        {
            state = (byte) ((state & 0xff) + 2);
            flags = null;
        }

        // Run layout: cells, offsets (null when none), extent, flags.
        payload = new Object[] {sourceArray, offsets, segmentPayload, flags};

        // Same build-then-revert order: the new segment takes the run, this one returns to its
        // single cell.
        if (mustCut && options.config.allowSplit)
        {
            Segment extendedSegment = new Segment(this, buildTrailingRange(forRight ? 1 : -1, isRow));

            // Restore the state this segment had before the rebuild
            state = baseState;
            offsetX = prevBaseOffsetX;
            offsetY = prevBaseOffsetY;
            payload = appended;

            return extendedSegment;
        }

        // Without a split, bounds grow one step toward the scanned side.
        advanceBounds(forRight ? 1 : -1, isRow);
        return this;
    }
}
