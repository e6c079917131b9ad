/*
 * Keeps a block of formula chunks anchored at (baseX, baseY) and grows it by one line at a time.
 * The low nibble of state gives the layout: 1 or 2 for a single vertical or horizontal chunk, 3 or
 * 4 for a run of chunks. Bits 0x10 and 0x20 mark the block as grouped and swappable. insertRun
 * collects a chunk across the run's direction and merges it with the held chunk, while extendRun
 * collects one step along the direction and sorts cells from other lines into a chunk buffer. Each
 * method saves state, base and payload first, so that when a split is allowed it can hand the
 * merged result to a new renderer and then restore its own.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.util.arrays.IntArrayUtils;

class BlockRenderer {

    /**
     * Supplies lastX() and lastY(), the far edges used to size the chunk buffers and, when
     * extending forwards, the position where newly collected cells start.
     */
    Bounds                          bounds;
    /**
     * Starting column of the block; after a merge in insertRun it holds the smaller of the two
     * starting columns, so every stored offset is zero or positive.
     */
    private int                     baseX = 0;
    /**
     * Starting row of the block; kept in a short, so extendRun casts its position deltas to short
     * before adding them.
     */
    private short                   baseY = 0;
    /**
     * Low nibble is the layout code (1/2 single chunk, 3/4 run, 5/6 outcomes of collection); 0x10
     * means grouped and 0x20 means swappable, e.g. 18 is a grouped horizontal chunk and 34 a
     * swappable horizontal one.
     */
    private byte                    state = 0;
    /**
     * Holds a Chunk while the layout is 1 or 2, and an Object[] {Chunk[] chunks, int[] offsets or
     * null, Integer capacity, BitMask mask} while it is 3 or 4.
     */
    private Object                  payload;

    /**
     * Merges the chunk found at the specified offset into the current run.
     *
     * @param source context the chunk is collected from
     * @param index offset of the chunk relative to the current run
     * @param insertingVertical not used by this method
     * @return this renderer, a newly split renderer, or null
     */
    private BlockRenderer insertRun(CellContext source, int index, boolean insertingVertical)
    {
        // Only a layout code of exactly 2 counts as horizontal; the chunk is then looked for in
        // the opposite direction, which is why the region and edge calls below pass !horizontal.
        boolean horizontal = (state & 0xff & 0xf) == 2;

        // A negative position() means the region at index holds no chunk, and nothing is merged.
        Matrix stateInitializer = createSource(source, beforeRegion(index, !horizontal));

        // If there is no chunk available at the specified index
        if (stateInitializer.position() < 0)
        {
            // Do not insert the chunk
            stateInitializer.release(true);

            // Simply shrink the block in the opposite rendering direction
            moveEdgeAndShrink(index, !horizontal);

            // The block keeps its layout, so callers can keep using this renderer.
            return this;
        }

        // The chunk held before collecting the one at the index
        Chunk previousChunk = (Chunk) payload;

        // Rewinds the source so the collectors below read it from its first entry.
        stateInitializer.reset();

        // Remember the current state so it can be restored
        byte _state = state;
        // The collectors overwrite state, baseX, baseY and payload; these copies are the only way
        // to tell old from new, and to undo the change when the merged block goes to a new
        // renderer.
        int _baseX = baseX;
        short _baseY = baseY;

        // A ListCursor source is passed on as a flag so the collectors can treat cursor entries
        // specially.
        if (horizontal)
            collectGrid(stateInitializer, stateInitializer instanceof ListCursor, true);
        else
            collectColumns(stateInitializer, stateInitializer instanceof ListCursor);

        // Release resources
        stateInitializer.release(true);

        // The collector's layout code picks the merge: 1/2 merges two single chunks, 3/4 merges a
        // run with the held chunk, 5 and 6 are undone.
        switch (state & 0xff & 0xf)
        {
            // A single chunk was collected
            case 1:
            // Here payload is the newly collected Chunk and previousChunk is the one held before,
            // so the result is a two-chunk run with empty slots between them.
            case 2: {
                // Whether we need come back to the current renderer later
                boolean multiLineContext = source.settings.allowSplit && isGrouped();

                // Stays null when both chunks start at the same column (or row), so a run with no
                // shifts carries no offsets array.
                int[] offsets = null;

                // If adding new chunk at position preceding the current one
                if (index < 0)
                {
                    // Allocate result chunks array
                    Chunk[] chunks;
                    int capacity;

                    if (horizontal)
                    {
                        // Slot count covers the lines from the new chunk down to the old one, e.g.
                        // index -3 with baseY equal to _baseY gives 4 slots: new chunk at 0, old
                        // at 3, slots 1 and 2 empty.
                        chunks = new Chunk[(-index - baseY + _baseY + 1)];
                        // Capacity is the farthest end of either chunk measured from column zero,
                        // e.g. an old chunk at 2 with size 4 and a new one at 5 with size 3 give
                        // max(6, 8) = 8.
                        capacity = Math.max(_baseX + previousChunk.size(), baseX +
                                ((Chunk) payload).size());

                        // Track the offset of the chunk that starts further right
                        if (baseX > _baseX)
                        {
                            // The new chunk sits first, so it gets the offset; e.g. _baseX 2 and
                            // baseX 5 store 3 at slot 0.
                            offsets = new int[chunks.length];
                            offsets[0] = baseX - _baseX;
                            // The block keeps the smaller start column so that the offset above is
                            // positive.
                            baseX = _baseX;
                        }
                        else if (baseX < _baseX)
                        {
                            offsets = new int[chunks.length];
                            // Here the new chunk starts further left and keeps baseX, so the old
                            // chunk in the last slot is shifted right by the difference.
                            offsets[offsets.length - 1] = _baseX - baseX;
                        }
                    }
                    else
                    {
                        // Same sizing as the horizontal case with columns and rows swapped.
                        chunks = new Chunk[-index - baseX + _baseX + 1];
                        capacity = Math.max(_baseY + previousChunk.size(), baseY +
                                ((Chunk) payload).size());

                        // Track the offset of the chunk that starts further down
                        if (baseY > _baseY)
                        {
                            offsets = new int[chunks.length];
                            offsets[0] = baseY - _baseY;
                            baseY = _baseY;
                        }
                        else if (baseY < _baseY)
                        {
                            offsets = new int[chunks.length];
                            offsets[offsets.length - 1] = _baseY - baseY;
                        }
                    }

                    // Setup chunks array, add the previous chunk to the end, and
                    // the new one at the beginning
                    chunks[0] = (Chunk) payload;
                    // Slots between the two chunks stay null.
                    chunks[chunks.length - 1] = previousChunk;
                    // buildMask receives the old chunk's slot first and the new chunk's slot
                    // second, here chunks.length - 1 and 0.
                    payload = new Object[] {
                            chunks,
                            offsets,
                            capacity,
                            buildMask(_state, chunks.length, chunks.length - 1, 0)};
                }
                // If adding new chunk at position succeeding the current one
                else
                {
                    // Allocate result chunks array
                    Chunk[] chunks;
                    int capacity;

                    if (horizontal)
                    {
                        // Slot count runs from the old chunk at slot 0 out to the far edge given
                        // by bounds.lastY(), adjusted by how far the collector moved baseY.
                        chunks = new Chunk[(bounds.lastY() + baseY - _baseY + 1)];
                        capacity = Math.max(_baseX + previousChunk.size(), baseX +
                                ((Chunk) payload).size());

                        // Track the offset of the chunk that starts further right
                        if (baseX > _baseX)
                        {
                            // The new chunk is the last slot here, so it receives the offset when
                            // it starts further right.
                            offsets = new int[chunks.length];
                            offsets[offsets.length - 1] = baseX - _baseX;
                            baseX = _baseX;
                        }
                        else if (baseX < _baseX)
                        {
                            offsets = new int[chunks.length];
                            // The old chunk in slot 0 is shifted when the new chunk starts further
                            // left and baseX keeps the new value.
                            offsets[0] = _baseX - baseX;
                        }

                        // Position of the current renderer doesn't change
                        baseY = _baseY;
                    }
                    else
                    {
                        // Column counterpart of the horizontal sizing, from the old chunk to
                        // bounds.lastX().
                        chunks = new Chunk[(bounds.lastX() + baseX - _baseX + 1)];
                        capacity = Math.max(_baseY + previousChunk.size(), baseY +
                                ((Chunk) payload).size());

                        // Track the offset of the chunk that starts further down
                        if (baseY > _baseY)
                        {
                            offsets = new int[chunks.length];
                            offsets[offsets.length - 1] = baseY - _baseY;
                            baseY = _baseY;
                        }
                        else if (baseY < _baseY)
                        {
                            offsets = new int[chunks.length];
                            offsets[0] = _baseY - baseY;
                        }

                        // Position of the current renderer doesn't change
                        baseX = _baseX;
                    }

                    // Setup chunks array, add the previous chunk to the beginning, and
                    // the new one at the end
                    chunks[0] = previousChunk;
                    chunks[chunks.length - 1] = (Chunk) payload;
                    // Mirror of the preceding case: old chunk's slot is 0 and the new chunk's slot
                    // is chunks.length - 1.
                    payload = new Object[] {
                            chunks,
                            offsets,
                            capacity,
                            buildMask(_state, chunks.length, 0, chunks.length - 1)};
                }

                // The new renderer must be built before the restore below, because it is made from
                // this renderer while it still holds the merged run.
                if (multiLineContext)
                {
                    // Allocate new renderer to render a chunk at the index
                    BlockRenderer newRenderer = new BlockRenderer(this, afterRegion(
                            index, !horizontal));

                    // Restore the previous state
                    state = _state;
                    // After the restore this renderer again holds only its original single chunk;
                    // the merged run lives in the returned renderer.
                    baseX = _baseX;
                    baseY = _baseY;
                    payload = previousChunk;

                    return newRenderer;
                }

                // Without a split the merged run stays here, and the edge moves to cover the
                // inserted line.
                moveEdge(index, !horizontal);

                return this;
            }

            // A run of chunks was collected
            case 3:
            // Here payload is the four-slot array built by the collector, and its run is combined
            // with previousChunk into a longer run.
            case 4: {
                // Whether we need come back to the current renderer later
                boolean multiLineContext = source.settings.allowSplit && isGrouped();

                Object[] _payload = (Object[]) payload;
                Chunk[] chunks = (Chunk[]) _payload[0];
                int[] offsets = (int[]) _payload[1];
                int capacity = (Integer) _payload[2];
                // Read from the array but the merged mask below is built by mergeMasks from the
                // saved state instead.
                BitMask mask = (BitMask) _payload[3];

                // If adding new chunk at position preceding the current one
                if (index < 0) {
                    // Allocate result chunks array
                    Chunk[] newChunks;

                    if (horizontal) {
                        // Slot count spans the collected run and the line of the old chunk, which
                        // goes in the last slot.
                        newChunks = new Chunk[-index - baseY + _baseY + 1];
                        // The run's stored capacity already measures from column zero, so it only
                        // has to grow to reach the end of the old chunk.
                        capacity = Math.max(_baseX + previousChunk.size(), capacity);

                        // Shift the existing offsets when the run starts further right
                        if (baseX > _baseX) {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null) {
                                // The run starts right of the old chunk: every offset it already
                                // has grows by the difference before the block start moves back to
                                // _baseX.
                                int offsetB = baseX - _baseX;

                                for (int i = 0; i < offsets.length; ++i)
                                    offsets[i] += offsetB;

                                // Existing offsets keep their slots because the run is copied to
                                // the front of the new array.
                                System.arraycopy(
                                        offsets, 0, newOffsets, 0, offsets.length);
                            } else
                                IntArrayUtils.fill(newOffsets, 0, chunks.length, baseX - _baseX);

                            offsets = newOffsets;
                            baseX = _baseX;

                        } else if (baseX < _baseX) {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null)
                                System.arraycopy(
                                        offsets, 0, newOffsets, 0, offsets.length);

                            // The old chunk in the last slot is shifted by how far the run starts
                            // to its left.
                            newOffsets[newOffsets.length - 1] = _baseX - baseX;
                            offsets = newOffsets;
                        } else if (offsets != null) {
                            // Starts are equal, but an existing offsets array still has to grow to
                            // the new slot count.
                            int[] newOffsets = new int[newChunks.length];
                            System.arraycopy(
                                    offsets, 0, newOffsets, 0, offsets.length);
                            offsets = newOffsets;
                        }
                    } else {
                        // Column counterpart of the horizontal sizing with baseX and baseY
                        // swapped.
                        newChunks = new Chunk[-index - baseX + _baseX + 1];
                        // Capacity grows only if the old chunk reaches further down than the run
                        // already does.
                        capacity = Math.max(_baseY + previousChunk.size(), capacity);

                        // Shift the existing offsets when the run starts further down
                        if (baseY > _baseY) {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null) {
                                // The run starts lower than the old chunk; its offsets grow by the
                                // difference before baseY returns to _baseY.
                                int offsetB = baseY - _baseY;

                                for (int i = 0; i < offsets.length; ++i)
                                    offsets[i] += offsetB;

                                System.arraycopy(
                                        offsets, 0, newOffsets, 0, offsets.length);
                            } else
                                IntArrayUtils.fill(newOffsets, 0, chunks.length, baseY - _baseY);

                            offsets = newOffsets;
                            baseY = _baseY;
                        } else if (baseY < _baseY) {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null)
                                System.arraycopy(
                                        offsets, 0, newOffsets, 0, offsets.length);

                            // The old chunk at the end is shifted down by the difference.
                            newOffsets[newOffsets.length - 1] = _baseY - baseY;
                            offsets = newOffsets;
                        } else if (offsets != null) {
                            int[] newOffsets = new int[newChunks.length];

                            System.arraycopy(
                                    offsets, 0, newOffsets, 0, offsets.length);

                            offsets = newOffsets;
                        }
                    }

                    // Setup chunks array, keep the collected run at the beginning, and
                    // add the previous chunk to the end
                    System.arraycopy(chunks, 0, newChunks, 0, chunks.length);
                    // Any slots between the run and the old chunk stay null.
                    newChunks[newChunks.length - 1] = previousChunk;
                    // mergeMasks gets the old chunk's slot (last) and the run's first slot (0),
                    // plus the direction.
                    payload = new Object[] {
                            newChunks,
                            offsets,
                            capacity,
                            mergeMasks(_state, newChunks.length, newChunks.length -
                                    1, 0, horizontal)};
                }
                // If adding new chunk at position succeeding the current one
                else {
                    // Allocate result chunks array
                    Chunk[] newChunks;

                    if (horizontal) {
                        // The old chunk takes slot 0 and the run fills the tail, so the array is
                        // sized by the distance to bounds.lastY() plus the run's own length.
                        newChunks = new Chunk[(bounds.lastY() - _baseY + baseY +
                                chunks.length)];
                        capacity = Math.max(_baseX + previousChunk.size(),
                                capacity);

                        // Shift the existing offsets when the run starts further right
                        if (baseX > _baseX) {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null) {
                                int offsetB = baseX - _baseX;

                                for (int i = 0; i < offsets.length; ++i)
                                    offsets[i] += offsetB;

                                // Offsets are copied to the tail because the run itself is placed
                                // at the end of the new array.
                                System.arraycopy(
                                        offsets, 0, newOffsets, newOffsets.length -
                                                chunks.length, offsets.length);
                            } else
                                IntArrayUtils.fill(newOffsets, newOffsets.length -
                                        chunks.length, newOffsets.length, baseX -
                                        _baseX);

                            offsets = newOffsets;
                            baseX = _baseX;
                        } else if (baseX < _baseX) {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null)
                                System.arraycopy(
                                        offsets, 0, newOffsets, newOffsets.length -
                                                chunks.length, offsets.length);

                            // Slot 0 holds the old chunk, which is shifted when the run starts
                            // further left.
                            newOffsets[0] = _baseX - baseX;
                            offsets = newOffsets;
                        } else if (offsets != null) {
                            int[] newOffsets = new int[newChunks.length];
                            System.arraycopy(
                                    offsets, 0, newOffsets, newOffsets.length -
                                            chunks.length, offsets.length);
                            offsets = newOffsets;
                        }

                        // Position of the current renderer doesn't change
                        baseY = _baseY;
                    }
                    else
                    {
                        // Column counterpart of the tail layout, sized from bounds.lastX().
                        newChunks = new Chunk[bounds.lastX() - _baseX + baseX + chunks.length];
                        capacity = Math.max(_baseY + previousChunk.size(), capacity);

                        // Shift the existing offsets when the run starts further down
                        if (baseY > _baseY)
                        {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null)
                            {
                                int offsetB = baseY - _baseY;
                                for (int i = 0; i < offsets.length; ++i)
                                    offsets[i] += offsetB;

                                // Tail copy keeps each offset aligned with its chunk, since the
                                // run fills the last chunks.length slots.
                                System.arraycopy(offsets, 0, newOffsets, newOffsets.length - chunks.length, offsets.length);
                            }
                            else
                                IntArrayUtils.fill(newOffsets, newOffsets.length - chunks.length, newOffsets.length, baseY - _baseY);

                            offsets = newOffsets;
                            baseY = _baseY;
                        }
                        else if (baseY < _baseY)
                        {
                            int[] newOffsets = new int[newChunks.length];

                            if (offsets != null)
                                System.arraycopy(offsets, 0, newOffsets, newOffsets.length - chunks.length, offsets.length);

                            // The old chunk in slot 0 is shifted down when the run starts higher.
                            newOffsets[0] = _baseY - baseY;
                            offsets = newOffsets;
                        }
                        else if (offsets != null)
                        {
                            int[] newOffsets = new int[newChunks.length];
                            System.arraycopy(offsets, 0, newOffsets, newOffsets.length - chunks.length, offsets.length);
                            offsets = newOffsets;
                        }

                        // Position of the current renderer doesn't change
                        baseX = _baseX;
                    }

                    // Setup chunks array, add the previous chunk to the beginning, and
                    // the collected run to the end
                    newChunks[0] = previousChunk;
                    // The run fills the last chunks.length slots; slots between the old chunk and
                    // the run stay null.
                    System.arraycopy(
                            chunks, 0, newChunks, newChunks.length - chunks.length,
                            chunks.length);
                    // The old chunk's slot is 0 and the run begins at newChunks.length -
                    // chunks.length.
                    payload = new Object[] {
                            newChunks,
                            offsets,
                            capacity,
                            mergeMasks(_state, newChunks.length, 0, newChunks.length -
                                    chunks.length, horizontal)};
                }

                // Same split as for two single chunks: the merged run moves to a new renderer and
                // this one goes back to its old chunk.
                if (multiLineContext)
                {
                    // Allocate new renderer to render a chunk at the index
                    BlockRenderer newRenderer = new BlockRenderer(this, afterRegion(index, !horizontal));

                    // Restore the previous state
                    state = _state;
                    baseX = _baseX;
                    baseY = _baseY;
                    payload = previousChunk;

                    return newRenderer;
                }

                // No split, so the merged run stays here and the edge moves across the inserted
                // line.
                moveEdge(index, !horizontal);

                return this;
            }

            // Layout 5: state and payload are put back and null tells the caller no renderer was
            // produced; baseX and baseY are left as the collector set them.
            case 5:
                // Restore the previous state
                state = _state;
                payload = previousChunk;

                return null;

            case 6:
                // Called while the collected state is still set, before state and payload are put
                // back.
                moveEdgeAndShrink(index, !horizontal);

                // Restore the previous state
                state = _state;
                payload = previousChunk;

                return this;

            default:
                // Any other layout code returns null and leaves the collector's state in place.
                return null;
        }
    }

    /**
     * Extends the current run by one step forwards or backwards.
     *
     * @param source context the extending chunks are collected from
     * @param extendForwards whether the run should be extended in the forward
     *                       or the backward direction
     * @return this renderer or a newly split renderer
     */
    private BlockRenderer extendRun(CellContext source, boolean extendForwards)
    {
        boolean grouped;
        boolean swappable;
        boolean horizontal;

        // Decode the current state into its direction and group flags
        switch (state) {
            case 1:
                grouped = false;
                swappable = false;
                horizontal = false;
                break;

            case 2:
                grouped = false;
                swappable = false;
                horizontal = true;
                break;

            case 17:
                grouped = true;
                swappable = false;
                horizontal = false;
                break;

            case 18:
                grouped = true;
                swappable = false;
                horizontal = true;
                break;

            case 33:
                grouped = true;
                swappable = true;
                horizontal = false;
                break;

            case 34:
                grouped = true;
                swappable = true;
                horizontal = true;
                break;

            default:
                grouped = false;
                swappable = false;
                horizontal = false;
                break;
        }

        // Unlike insertRun, the region is taken in the run's own direction, one step forward (1)
        // or back (-1).
        Matrix matrix = createSource(source, beforeRegion(extendForwards ? 1 : -1,
                horizontal));

        matrix.reset();

        // The chunk held before extending
        Chunk appendageChunk = (Chunk) payload;

        Chunk[] chunks = null;
        BitMask mask = null;

        // Whether the run has to be split off into a new renderer
        boolean breakGroup = !source.settings.allowSplit;

        ListCursor cursor;
        boolean columnStop;

        // Only a ListCursor source exposes the entries whose markers can start a group; columnStop
        // records whether those checks run.
        if (matrix instanceof ListCursor)
        {
            cursor = (ListCursor) matrix;
            columnStop = true;

            cursor.setEnabled(true);
            // Puts the cursor in mode 5 before iterating so the entries it returns can be
            // inspected.
            cursor.setMode(5);
        }
        else
        {
            cursor = null;
            columnStop = false;
        }

        // Remember the current state so it can be restored
        byte _state = state;
        int _baseX = baseX;
        short _baseY = baseY;

        // Index of the last collected chunk and of the chunk held before
        int lastIndex = -1;
        // anchorIndex is the buffer slot of the original chunk; it stays 0 unless a cell lies
        // before the block's start line.
        int anchorIndex = 0;

        // Each cell is either on the block's own line (merged into the chunk) or on another line
        // (placed in the buffer by its distance from the start line).
        while (matrix.moveNext())
        {
            // The chunk lies on the current run's own line
            if (horizontal && matrix.currentY() == baseY || !horizontal && matrix.currentX() == baseX)
            {
                // A cell of type code 22 makes the block grouped and swappable; a cursor entry of
                // kind 5 makes it grouped; either requests a split.
                if (columnStop && (!swappable || !breakGroup))
                {
                    if (matrix.current().typeCode() == 22)
                    {
                        grouped = true;
                        swappable = true;
                        breakGroup = true;
                    }
                    else if ((!grouped || !breakGroup) && cursor.currentEntry().kind == 5)
                    {
                        grouped = true;
                        breakGroup = true;
                    }
                }

                if (extendForwards)
                {
                    if (horizontal)
                    {
                        // Forward cells go onto the original chunk up to bounds.lastX(); the
                        // result replaces payload, which a buffer built later overwrites.
                        payload = appendElement(appendageChunk, baseX, matrix.current(), bounds.lastX());
                        continue;
                    }

                    payload = appendElement(appendageChunk, baseY, matrix.current(), bounds.lastY());
                    continue;
                }

                // Backward cells are put in front of the original chunk at the current base.
                payload = prependElement(appendageChunk, horizontal ? baseX : (int) baseY, matrix.current());
                continue;
            }

            // Get the chunk's position in the run
            int pos = horizontal ? matrix.currentY() - baseY : matrix.currentX() - baseX;

            // The chunk lies before the run's start: move the start there
            if (pos < 0)
            {
                // A cell before the start line moves the start there and reallocates the buffer,
                // e.g. baseY 5 and a cell at Y 3 give pos -2, baseY 3, anchorIndex 2 and the new
                // cell in slot 0.
                if (horizontal)
                {
                    baseY += (short) pos;
                    chunks = new Chunk[bounds.lastY() - baseY];
                }
                else
                {
                    baseX += pos;
                    chunks = new Chunk[bounds.lastX() - baseX];
                }

                // The mask has two halves: bits 0..length-1 mark swappable slots and bits
                // length..2*length-1 mark grouped slots.
                mask = BitMask.create(chunks.length << 1);
                anchorIndex = -pos;
                chunks[anchorIndex] = appendageChunk;
                lastIndex = anchorIndex;

                if (grouped)
                {
                    // The original chunk carries over the grouped and swappable flags from the
                    // current state.
                    mask.set(anchorIndex + chunks.length, true);

                    if (swappable)
                        mask.set(anchorIndex, true);
                }

                // The new cell lies on the new start line, which is always slot 0.
                chunks[0] = FormulaValues.toChunk(matrix.current());

                if (columnStop)
                {
                    if (matrix.current().typeCode() == 22)
                    {
                        grouped = true;
                        swappable = true;
                        mask.set(0, true);
                        mask.set(chunks.length, true);
                        breakGroup = true;
                        // A swappable cell already has both marks, so the kind-5 check is skipped.
                        continue;
                    }

                    if (cursor.currentEntry().kind == 5)
                    {
                        grouped = true;
                        mask.set(chunks.length, true);
                        breakGroup = true;
                    }
                }

                continue;
            }

            // First chunk beside the run: allocate the buffer
            if (lastIndex < 0)
            {
                if (horizontal)
                    chunks = new Chunk[bounds.lastY() - baseY];
                else
                    chunks = new Chunk[bounds.lastX() - baseX];

                mask = BitMask.create(chunks.length << 1);
                chunks[0] = appendageChunk;

                if (grouped)
                {
                    mask.set(chunks.length, true);

                    if (swappable)
                        mask.set(0, true);
                }

                chunks[pos] = FormulaValues.toChunk(matrix.current());
            }
            else if (pos == anchorIndex)
            {
                if (extendForwards)
                {
                    if (horizontal)
                        chunks[pos] = appendElement(appendageChunk, baseX, matrix.current(), bounds.lastX());
                    else
                        chunks[pos] = appendElement(appendageChunk, baseY, matrix.current(), bounds.lastY());
                }
                else
                    chunks[pos] = prependElement(appendageChunk, horizontal ? baseX : (int) baseY, matrix.current());
            }
            else
                chunks[pos] = FormulaValues.toChunk(matrix.current());

            // Tracks the slot of the most recent cell placed, used after the loop to count used
            // slots.
            lastIndex = pos;

            if (columnStop)
            {
                if (matrix.current().typeCode() == 22)
                {
                    grouped = true;
                    swappable = true;
                    // Marks this slot in both halves: swappable in the low half and grouped in the
                    // high half.
                    mask.set(pos, true);
                    mask.set(pos + chunks.length, true);
                    breakGroup = true;
                    continue;
                }

                if (cursor.currentEntry().kind == 5)
                {
                    grouped = true;
                    // Kind 5 marks only the grouped half.
                    mask.set(pos + chunks.length, true);
                    breakGroup = true;
                }
            }
        }

        // Release resources
        matrix.release(true);

        // Nothing was collected beside the run itself
        if (lastIndex < 0)
        {
            if (swappable)
            {
                if (horizontal)
                    state = 34;
                else
                    state = 33;
            }
            else if (grouped)
            {
                if (horizontal)
                    state = 18;
                else
                    state = 17;
            }

            if (breakGroup && source.settings.allowSplit)
            {
                // Built from this renderer while it still holds the extended chunk, then this
                // renderer goes back to the saved values.
                BlockRenderer prevRenderer = new BlockRenderer(
                        this, afterRegion(extendForwards ? 1 : -1, horizontal));

                // Restore the previous state
                state = _state;
                baseX = _baseX;
                baseY = _baseY;
                payload = appendageChunk;

                return prevRenderer;
            }

            moveEdge(extendForwards ? 1 : -1, horizontal);

            return this;
        }

        // Number of used slots in the buffer
        if (lastIndex < anchorIndex)
            lastIndex = anchorIndex + 1;
        else
            lastIndex++;

        int[] offsets;
        int capacity;

        if (extendForwards)
        {
            offsets = new int[lastIndex];

            // Forward cells start at the old far edge, e.g. bounds.lastX() 10 and baseX 4 give an
            // offset of 6 for each collected chunk other than the anchor.
            int cellStart = horizontal ? bounds.lastX() - baseX : bounds.lastY() - baseY;

            for (int i = 0; i < offsets.length; i++)
                if (i != anchorIndex && chunks[i] != null)
                    offsets[i] = cellStart;

            // Equals bounds.lastX() or bounds.lastY(), since cellStart plus the base gives back
            // the far edge.
            capacity = cellStart + (horizontal ? baseX : (int) baseY);
        }
        else if (horizontal)
        {
            // Backward: new cells start at column zero, so capacity is where the original chunk
            // ends.
            capacity = baseX + chunks[anchorIndex].size();

            if (baseX > 0)
            {
                offsets = new int[lastIndex];
                // Only the anchor chunk is shifted, by its old start column, because the base
                // becomes 0.
                offsets[anchorIndex] = baseX;
            }
            else
                offsets = null;

            baseX = 0;
        }
        else
        {
            capacity = baseY + chunks[anchorIndex].size();

            if (baseY > 0)
            {
                offsets = new int[lastIndex];
                offsets[anchorIndex] = baseY;
            }
            else
                offsets = null;

            baseY = 0;
        }

        // The buffer was sized to the far edge; any slots after the last used one are cut off.
        if (lastIndex < chunks.length)
        {
            // Trim the buffer to the used slots
            Chunk[] newChunks = new Chunk[lastIndex];
            System.arraycopy(chunks, 0, newChunks, 0, newChunks.length);

            if (swappable)
            {
                // + binds tighter than |, so this is 0x20 | (layout + 2), turning 1 into 3 and 2
                // into 4.
                state = (byte) (0x20 | (state & 0xff & 0xf) + 2);

                BitMask newMask = BitMask.create(newChunks.length << 1);
                // Copies the swappable half, then the grouped half, each cut to the new length.
                mask.copyTo(0, newMask, 0, newChunks.length);
                mask.copyTo(chunks.length, newMask, newChunks.length, newChunks.length);
                mask = newMask;
            }
            else if (grouped)
            {
                state = (byte) (0x10 | (state & 0xff & 0xf) + 2);

                // A grouped but not swappable block keeps only the grouped half, moved down to
                // start at bit 0.
                BitMask newMask = BitMask.create(newChunks.length);
                mask.copyTo(chunks.length, newMask, 0, newChunks.length);
                mask = newMask;
            }
            else
            {
                // Ungrouped: the layout code moves from single chunk to run and no mask is kept.
                state = (byte) ((state & 0xff) + 2);
                mask = null;
            }

            chunks = newChunks;
        }
        else if (swappable)
        {
            // An untrimmed swappable buffer already has its two halves at the right length, so the
            // mask is kept as it is.
            state = (byte) (0x20 | (state & 0xff & 0xf) + 2);
        }
        else if (grouped)
        {
            state = (byte) (0x10 | (state & 0xff & 0xf) + 2);

            BitMask newMask = BitMask.create(chunks.length);
            mask.copyTo(chunks.length, newMask, 0, chunks.length);
            mask = newMask;
        }
        else
        {
            state = (byte) ((state & 0xff) + 2);
            mask = null;
        }

        // Same four-slot layout that insertRun reads for the run codes 3 and 4.
        payload = new Object[] {chunks, offsets, capacity, mask};

        // A split happens only when a group marker was found and the settings allow splitting;
        // otherwise the run stays here and the edge moves.
        if (breakGroup && source.settings.allowSplit)
        {
            BlockRenderer prevRenderer = new BlockRenderer(
                    this, afterRegion(extendForwards ? 1 : -1, horizontal));

            // Restore the previous state
            state = _state;
            baseX = _baseX;
            baseY = _baseY;
            payload = appendageChunk;

            return prevRenderer;
        }

        moveEdge(extendForwards ? 1 : -1, horizontal);

        return this;
    }

}
