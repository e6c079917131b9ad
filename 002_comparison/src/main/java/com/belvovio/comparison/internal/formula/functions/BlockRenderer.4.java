/*
 * Grows a rectangular block of elements one edge at a time, keeping its content as one chunk or as
 * per-line segments with start offsets, an end position and a blank mask. shift reads the area
 * beside an edge through a source, gathers its elements and merges them with the chunk the block
 * held before. rebuildSegments and the mask helpers build the segmented form, and moveEdge or
 * moveEdgeAndShrink moves the bounds last. All methods share state, payload, baseX and baseY, and
 * the mask helpers read state and the current payload before they overwrite state. When grouping
 * asks to stop, a new block takes the extended area and this one is rolled back.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.util.arrays.IntArrayUtils;

class BlockRenderer {
    /**
     * Filler used for gaps between chunks and for positions in a new line where the source has no
     * element.
     */
    private final Element emptyElement;
    /**
     * Edges left, top, right and bottom; beforeRegion and afterRegion derive from them, and here
     * only moveEdge and moveEdgeAndShrink change them.
     */
    Bounds bounds;
    /**
     * Start of the content along x, in the same coordinates as the source's currentX; after
     * collecting it is compared with its saved value to tell whether the content stayed on one
     * line.
     */
    private int baseX = 0;
    /**
     * Start of the content along y; being a short, every assignment from an int is narrowed and
     * values outside the short range wrap.
     */
    private short baseY = 0;
    /**
     * Low four bits give the shape: 1 or 2 hold one chunk (2 is a row, which extends along x), 3
     * or 4 hold segments, 5 makes shift roll back and return null, 6 makes it only move the edge;
     * bits 0x30 hold 16 for bottom blanks or 32 for top and bottom blanks, so 34 is a row chunk
     * with both.
     */
    private byte state = 0;
    /**
     * A Chunk when the low state bits are 1 or 2; with 3 or 4 an Object[4] of Chunk segments, int
     * offsets (may be null), Integer end position and BitMask (may be null).
     */
    private Object payload;

    /**
     * Extends the block by the given indent along a row or a column and takes in
     * the elements found in the new area.
     */
    private BlockRenderer shift(EvalContext ctx, final int indent)
    {
        // Only a row block (low bits 2) extends along x; every other shape extends along y, and
        // the perpendicular minimum of what was found becomes shiftPosEnd.
        boolean shiftRow = (state & 0xF) == 2;
        Fragment shiftArea;
        int shiftPosEnd;

        if (shiftRow) {
            // The source covers beforeRegion, the cells just past the edge that moves.
            shiftArea = createSource(ctx, beforeRegion(indent, true));
            shiftPosEnd = shiftArea.minY();
        } else {
            shiftArea = createSource(ctx, beforeRegion(indent, false));
            shiftPosEnd = shiftArea.minX();
        }

        // A negative minimum marks an empty source; the edge still moves so the scanned area
        // becomes part of the block.
        if (shiftPosEnd < 0) {
            // Nothing found in the new area
            shiftArea.release(true);
            moveEdgeAndShrink(indent, shiftRow);
            return this;
        }

        ListCursor tmpCursor = null;
        boolean isListCursor = false;

        // For a list cursor tracking is switched on with mode 5; the loop below compares each
        // entry's mode with the same 5, and the collect helpers are told through isListCursor.
        if (shiftArea instanceof ListCursor) {
            isListCursor = true;

            tmpCursor = (ListCursor) shiftArea;
            tmpCursor.setTracking(true);
            tmpCursor.setMode(5);
        }
        // The min and max queries came first, so the cursor is rewound before elements are read.
        shiftArea.rewind();

        // Saved so every branch that stops adding, aborts or finds nothing new can restore the
        // block.
        Chunk oldChunk = (Chunk) payload;
        byte oldState = state;
        int oldStartX = baseX;
        short oldStartY = baseY;

        // All found elements lie on one line across the shift direction.
        if (shiftPosEnd == (shiftRow ? shiftArea.maxY() : shiftArea.maxX()))
        {
            // That line is the block's own line, so the elements extend the existing chunk
            // directly.
            if (shiftPosEnd == (shiftRow ? baseY : baseX))
            {
                boolean addTopBlanks = false;
                boolean addBottomBlanks = false;

                // Carry over the blank flags: 32 sets both, 16 only the bottom one.
                if ((state & 0xFF & 0x30) == 32) {
                    addTopBlanks = true;
                    addBottomBlanks = true;
                } else if ((state & 0xFF & 0x30) == 16) {
                    addTopBlanks = false;
                    addBottomBlanks = true;
                }

                // With splitting off, stopAdding starts true; it then only steers the blank flags,
                // because a split also requires splitGroups.
                boolean stopAdding = (!ctx.settings.splitGroups);

                // Add a new part of the chunk on this side
                Element[] ne;
                int startT;
                // Forward shift: the array starts at startT and reaches the last found element;
                // e.g. oldStartX 2, chunk size 5, width 7 give startT 0, and maxX 4 gives 5 slots.
                if (indent > 0) {
                    if (shiftRow) {
                        startT = oldStartX + oldChunk.size() - bounds.width();
                        ne = new Element[shiftArea.maxX() + 1 - startT];
                    } else {
                        startT = oldStartY + oldChunk.size() - bounds.height();
                        ne = new Element[shiftArea.maxY() + 1 - startT];
                    }
                } else {
                    // Backward shift: the array runs from the first found element up to baseX -
                    // indent and the base moves to that element; e.g. baseX 10, indent -3, minX 8
                    // give 5 slots and baseX 8.
                    if (shiftRow) {
                        startT = shiftArea.minX();
                        ne = new Element[baseX - indent - startT];
                        baseX = startT;
                    } else {
                        startT = shiftArea.minY();
                        ne = new Element[baseY - indent - startT];
                        baseY = (short) startT;
                    }
                }
                // Slots the source leaves empty stay as the filler.
                IntArrayUtils.fillObjects(ne, 0, ne.length, emptyElement);

                // Each element lands at its own coordinate minus startT.
                while (shiftArea.moveNext())
                {
                    if (shiftRow) {
                        ne[shiftArea.currentX() - startT] = shiftArea.current();
                    } else {
                        ne[shiftArea.currentY() - startT] = shiftArea.current();
                    }

                    // Blank detection only runs for a list cursor, and stops changing once top
                    // blanks are set while stopping.
                    if (!isListCursor || (addTopBlanks && stopAdding)) continue;

                    Element e = shiftArea.current();
                    // Type 22 sets all three flags at once.
                    if (e.getType() == 22) {
                        stopAdding = true;
                        addTopBlanks = true;
                        addBottomBlanks = true;
                    } else if (stopAdding && addBottomBlanks)
                        continue;
                    else if (tmpCursor.getEntry().mode == 5) {
                        stopAdding = true;
                        addBottomBlanks = true;
                    }
                }

                // Each path through shift releases the source exactly once, here before the
                // payload changes.
                shiftArea.release(true);

                // indent > 0 puts ne after the old chunk, otherwise in front of it.
                payload = oldChunk.concatElements(0, oldChunk.size(), ne, 0, ne.length, indent > 0);

                // Rows take even values (34, 18), columns odd (33, 17); with neither flag the
                // state keeps its old value.
                if (addTopBlanks) {
                    if (shiftRow) state = 34;
                    else state = 33;
                } else if (addBottomBlanks)
                    if (shiftRow) state = 18;
                    else state = 17;

                // The new block is built over the extended area while this block still holds the
                // merged payload and moved base; this block is then rolled back and its bounds
                // stay unmoved.
                if (stopAdding && ctx.settings.splitGroups) {
                    // Stop adding on this side
                    BlockRenderer newBlock = new BlockRenderer(this, afterRegion(indent, shiftRow));

                    // Undo changes made in this block
                    state = oldState;
                    payload = oldChunk;
                    // Return old coordinates
                    baseX = oldStartX;
                    baseY = oldStartY;

                    return newBlock;
                } else {
                    moveEdge(indent, shiftRow);
                    return this;
                }
            }
            else
            {
                // Elements on another single line go through collectLinear, after which state
                // decides how to go on.
                collectLinear(shiftArea, isListCursor, shiftRow);
                shiftArea.release(true);

                // State 5 aborts: saved state and payload come back and null is returned.
                if (state == 5)
                {
                    state = oldState;
                    payload = oldChunk;
                    return null;
                }

                // State 6: only the edge and base move, and saved state and payload come back.
                if (state == 6)
                {
                    moveEdgeAndShrink(indent, shiftRow);
                    state = oldState;
                    payload = oldChunk;
                    return this;
                }

                // Evaluated before rebuildSegments changes state and payload.
                boolean stopAdding = ctx.settings.splitGroups && isGrouped();

                // Shift to the new position
                if (shiftRow) {
                    // The base moves to the found line and the old chunk and new content become
                    // two segments; -indent is passed, so indent < 0 inside rebuildSegments means
                    // a forward shift.
                    baseY = (short) shiftPosEnd;
                    rebuildSegments(oldChunk, oldState, oldStartX, oldStartY, -indent, true);
                } else {
                    baseX = shiftPosEnd;
                    rebuildSegments(oldChunk, oldState, oldStartX, oldStartY, -indent, false);
                }

                if (stopAdding) {
                    // Stop adding on this side
                    BlockRenderer newBlock = new BlockRenderer(this, afterRegion(indent, shiftRow));

                    // Undo changes made in this block
                    state = oldState;
                    payload = oldChunk;
                    // Return old coordinates
                    baseX = oldStartX;
                    baseY = oldStartY;

                    return newBlock;
                } else {
                    // Final coordinates after shifting
                    moveEdge(indent, shiftRow);
                    return this;
                }
            }
        }

        // Elements on several lines: rows go through collectGrid, columns through collectColumns,
        // and the resulting low state bits choose the merge.
        if (shiftRow) {
            collectGrid(shiftArea, isListCursor, false);
        } else {
            collectColumns(shiftArea, isListCursor);
        }

        shiftArea.release(true);

        // 1 or 2: one chunk, 3 or 4: segments, 5: abort, 6: nothing added.
        switch (state & 0xFF & 0xF)
        {
            case 1:
            case 2:
                {
                    boolean stopAdding = ctx.settings.splitGroups && isGrouped();

                    // Content stayed on the old line, so it and the old chunk join into one chunk.
                    if ((shiftRow && this.baseY == oldStartY) ||
                        (!shiftRow && this.baseX == oldStartX))
                    {
                        // The block is in one chunk, so free space and the old chunk are added
                        // on the appropriate side.
                        Chunk c = (Chunk) payload;
                        int amount;
                        // Forward shift: amount is the filler between old chunk and new content
                        // and the base returns to the old start; e.g. baseX 3, width 10, oldStartX
                        // 5, old size 6 give amount 2.
                        if (indent > 0) {
                            if (shiftRow) {
                                amount = this.baseX + bounds.width() - oldStartX - oldChunk.size();
                                this.baseX = oldStartX;
                            } else {
                                amount = this.baseY + bounds.height() - oldStartY - oldChunk.size();
                                this.baseY = oldStartY;
                            }
                        } else {
                            if (shiftRow) {
                                // Backward shift: e.g. oldStartX 10, indent -3, baseX 7, new size
                                // 2 give 4 filler slots between new content and old chunk.
                                amount = oldStartX - indent - this.baseX - c.size();
                            } else {
                                amount = oldStartY - indent - this.baseY - c.size();
                            }
                        }
                        // No filler when the gap is zero or negative.
                        if (amount > 0)
                            c = c.concatRepeated(0, c.size(), emptyElement, amount, indent < 0);

                        // Forward gives old chunk, filler, new content; backward gives new
                        // content, filler, old chunk.
                        payload = c.concatChunk(0, c.size(), oldChunk, 0, oldChunk.size(), indent < 0);

                        // State values rise with the flags (1/2, 17/18, 33/34), so keeping the
                        // larger keeps the stronger flag.
                        if ((oldState & 0xFF) > (state & 0xFF))
                            state = oldState;
                    }
                    else
                    {
                        // The line changed, so the two pieces become segments.
                        rebuildSegments(oldChunk, oldState, oldStartX, oldStartY, -indent, shiftRow);
                    }

                    if (stopAdding) {
                        // Stop adding on this side
                        BlockRenderer newBlock = new BlockRenderer(this, afterRegion(indent, shiftRow));

                        // Undo changes made in this block
                        state = oldState;
                        payload = oldChunk;
                        // Return old coordinates
                        baseX = oldStartX;
                        baseY = oldStartY;

                        return newBlock;
                    } else {
                        // Final coordinates after shifting
                        moveEdge(indent, shiftRow);
                        return this;
                    }
                }

            case 3:
            case 4:
                {
                    boolean stopAdding = ctx.settings.splitGroups && isGrouped();

                    // Segmented payload: chunks, their start offsets, end position and mask
                    Object[] il = (Object[]) payload;
                    Chunk[] ca = (Chunk[]) il[0];
                    int[] sa = (int[]) il[1];
                    // total is the end position collected so far; a forward shift adds the block
                    // extent to it.
                    int total = (Integer) il[2];

                    // id is the old line's index among the segments; e.g. oldStartY 6, baseY 4
                    // give 2. Outside 0..length-1 the array has to grow.
                    int id = shiftRow ? (oldStartY - baseY) : (oldStartX - baseX);

                    if (id >= 0 && id < ca.length) {
                        int e;
                        if (indent > 0) {
                            int amount;
                            if (shiftRow) {
                                // amount is how far the old start lies before the current base;
                                // every offset moves by it so the old chunk's segment can start at
                                // 0.
                                amount = baseX + bounds.width() - oldStartX;
                                baseX = oldStartX;
                            } else {
                                amount = baseY + bounds.height() - oldStartY;
                                baseY = oldStartY;
                            }
                            Chunk c = ca[id];
                            if (c != null && c.size() > 0)
                            {
                                // Filler covers what the old chunk leaves between its end and this
                                // segment's content.
                                int gap = amount - oldChunk.size();
                                if (gap > 0) c = c.concatRepeated(0, c.size(), emptyElement, gap, false);
                                ca[id] = c.concatChunk(0, c.size(), oldChunk, 0, oldChunk.size(), false);
                            }
                            else ca[id] = oldChunk;

                            // Null offsets mean every segment starts at 0, so a fresh array filled
                            // with amount is used.
                            if (sa != null) {
                                for (int i = 0; i < sa.length; i++) sa[i] += amount;
                            } else {
                                sa = new int[ca.length];
                                IntArrayUtils.fillInts(sa, 0, sa.length, amount);
                            }

                            sa[id] = 0;
                            e = total + (shiftRow ? bounds.width() : bounds.height());
                        }
                        else {
                            Chunk c = ca[id];
                            if (c != null && c.size() > 0) {
                                int start;
                                int amount;
                                // Backward shift into a filled segment: the old chunk goes after
                                // it; e.g. oldStartX 10, indent -2, baseX 4, segment size 3 give
                                // start 12 and amount 5.
                                if (shiftRow) {
                                    start = oldStartX - indent;
                                    amount = start - this.baseX - c.size();
                                } else {
                                    start = oldStartY - indent;
                                    amount = start - this.baseY - c.size();
                                }
                                e = start + oldChunk.size();

                                if (amount > 0) c = c.concatRepeated(0, c.size(), emptyElement, amount, true);

                                ca[id] = c.concatChunk(0, c.size(), oldChunk, 0, oldChunk.size(), true);
                            }
                            else {
                                // Empty or null segment: the old chunk takes it alone, its offset
                                // being the old start minus indent measured from the base.
                                ca[id] = oldChunk;
                                if (sa == null) {
                                    sa = new int[ca.length];
                                    int amount;
                                    if (shiftRow) {
                                        amount = oldStartX - indent;
                                        sa[id] = amount - baseX;
                                    } else {
                                        amount = oldStartY - indent;
                                        sa[id] = amount - baseY;
                                    }
                                    e = amount + oldChunk.size();
                                } else {
                                    // With offsets present only this segment's offset and the end
                                    // are set.
                                    e = (shiftRow ? oldStartX : (int) oldStartY) - indent + oldChunk.size();
                                    sa[id] = (shiftRow ? oldStartX - baseX : oldStartY - baseY) - indent;
                                }
                            }
                        }
                        // Layout: with 32 the mask has two halves, bit id in the first for top
                        // blanks and id + length in the second for bottom blanks; with 16 only,
                        // one half holds the bottom-blank bits.
                        BitMask bm = (BitMask) il[3];

                        // New content has top blanks: the old chunk's bits go into the existing
                        // double mask.
                        if ((state & 0xFF & 0x30) == 32) {
                            if ((oldState & 0xFF & 0x30) == 32) {
                                bm.set(id, true);
                                bm.set(id + ca.length, true);
                            } else if ((oldState & 0xFF & 0x30) == 16)
                                bm.set(id + ca.length, true);

                            if (shiftRow) state = 36;
                            else state = 35;

                        } else if ((oldState & 0xFF & 0x30) == 32) {
                            // Only the old chunk had top blanks: a double mask is made, keeping
                            // the new content's single mask in its second half.
                            if ((state & 0xFF & 0x30) == 16) {
                                // The mask needs two times more space.
                                BitMask bn = BitMask.create(ca.length << 1);
                                bm.copyTo(0, bn, ca.length, ca.length);
                                bm = bn;
                            } else {
                                bm = BitMask.create(ca.length << 1);
                            }

                            bm.set(id, true);
                            bm.set(id + ca.length, true);

                            if (shiftRow) state = 36;
                            else state = 35;

                        } else if ((state & 0xFF & 0x30) == 16) {
                            if ((oldState & 0xFF & 0x30) == 16)
                                bm.set(id, true);

                            if (shiftRow) state = 20;
                            else state = 19;

                        } else if ((oldState & 0xFF & 0x30) == 16) {
                            bm = BitMask.create(ca.length);
                            bm.set(id, true);

                            if (shiftRow) state = 20;
                            else state = 19;

                        }
                        else {
                            // No flags: plain segments, mask kept as collected.
                            if (shiftRow) state = 4;
                            else state = 3;
                        }

                        payload = new Object[] {ca, sa, e, bm};

                    } else {
                        // The old chunk lies outside of the present segments, so the segments array is expanded.
                        int index; // index of the segment that receives the old chunk
                        int pos; // position of the first present segment in the expanded array
                        Chunk[] ca2;

                        // Old line before the first segment: it takes index 0 and segments shift
                        // by pos; e.g. id -2 with 3 segments gives pos 2 and 5 entries, id 4 gives
                        // 5 entries with the old chunk last and index 3 null.
                        if (id < 0) {
                            index = 0;
                            pos = -id;
                            ca2 = new Chunk[pos + ca.length];
                        } else {
                            index = id;
                            pos = 0;
                            ca2 = new Chunk[index + 1];
                        }

                        System.arraycopy(ca, 0, ca2, pos, ca.length);
                        ca2[index] = oldChunk;
                        int[] sa2 = new int[ca2.length];

                        int e;
                        // Forward shift: existing offsets move by amount and the old chunk's
                        // offset stays 0.
                        if (indent > 0) {
                            int amount;
                            if (shiftRow) {
                                e = total + bounds.width();
                                amount = bounds.width() + baseX - oldStartX;
                                baseX = oldStartX;
                            } else {
                                e = total + bounds.height();
                                amount = bounds.height() + baseY - oldStartY;
                                baseY = oldStartY;
                            }

                            if (sa != null) {
                                for (int i = 0; i < sa.length; i++) sa[i] += amount;
                                System.arraycopy(sa, 0, sa2, pos, sa.length);
                            } else {
                                // Without offsets only the copied segments get amount; the old
                                // chunk and any gap entries stay 0.
                                IntArrayUtils.fillInts(sa2, pos, pos + ca.length, amount);
                            }
                        } else {
                            if (sa != null) {
                                System.arraycopy(sa, 0, sa2, pos, sa.length);
                            }

                            // Backward shift: the old chunk's offset is its start past the moved
                            // edge, measured from the base.
                            int amount;
                            if (shiftRow) {
                                amount = oldStartX - indent;
                                sa2[index] = amount - baseX;
                            } else {
                                amount = oldStartY - indent;
                                sa2[index] = amount - baseY;
                            }
                            e = amount + oldChunk.size();
                        }

                        // The base steps back by pos so index 0 matches the old line; e.g. baseY
                        // 8, pos 2 give 6.
                        if (shiftRow) {
                            baseY -= pos;
                        } else {
                            baseX -= pos;
                        }

                        // mergeMasks reads payload[3] and state before payload is reassigned,
                        // since the array elements are evaluated first.
                        payload = new Object[] {ca2, sa2, e, mergeMasks(oldState, ca2.length, index, pos, shiftRow)};
                    }

                    if (stopAdding) {
                        // Stop adding on this side
                        BlockRenderer newBlock = new BlockRenderer(this, afterRegion(indent, shiftRow));

                        // Undo changes made in this block
                        state = oldState;
                        payload = oldChunk;
                        // Return old coordinates
                        baseX = oldStartX;
                        baseY = oldStartY;

                        return newBlock;
                    } else {
                        // Final coordinates after shifting
                        moveEdge(indent, shiftRow);
                        return this;
                    }
                }

            case 5:
                state = oldState;
                payload = oldChunk;
                return null;

            // State 6: nothing is added; the edge moves, and state and payload come back.
            case 6:
                moveEdgeAndShrink(indent, shiftRow);
                state = oldState;
                payload = oldChunk;
                return this;

            // Any other shape returns null without moving the edge or restoring the saved values.
            default:
                return null;
        }
    }

    /**
     * Turns the block into two segments: one holding the old chunk and one holding the
     * current chunk, and stores the segments with their offsets and mask as the payload.
     */
    private void rebuildSegments(Chunk oldChunk, byte oldState, int oldStartX, short oldStartY,
                                 int indent, boolean shiftRow)
    {
        // The array spans every line from the lower start to the higher, lines between holding
        // null; e.g. oldStartY 5, baseY 8 give 4 entries, old at 0, new at 3, and baseY 5.
        Chunk[] ca;
        int newIndex; // index of the segment that holds the current chunk
        int oldIndex; // index of the segment that holds the old chunk
        if (shiftRow) {
            if (oldStartY > baseY) {
                ca = new Chunk[oldStartY - baseY + 1];
                newIndex = 0;
                oldIndex = ca.length - 1;
            }
            else {
                ca = new Chunk[baseY - oldStartY + 1];
                baseY = oldStartY;
                oldIndex = 0;
                newIndex = ca.length - 1;
            }
        } else {
            if (oldStartX > baseX) {
                ca = new Chunk[oldStartX - baseX + 1];
                newIndex = 0;
                oldIndex = ca.length - 1;
            }
            else {
                ca = new Chunk[baseX - oldStartX + 1];
                baseX = oldStartX;
                oldIndex = 0;
                newIndex = ca.length - 1;
            }
        }
        // Offsets are measured from the base along the line.
        int[] sa = new int[ca.length];

        ca[oldIndex] = oldChunk;
        ca[newIndex] = (Chunk) payload;

        int e;
        // indent here is the negated shift, so < 0 means forward growth: the old chunk starts at 0
        // and the new content after the width; e.g. width 10, baseX 3, oldStartX 5 give offset 8,
        // end 13 plus the new size.
        if (indent < 0) {
            sa[oldIndex] = 0;
            int start;
            if (shiftRow) {
                start = bounds.width() + baseX;
                sa[newIndex] = start - oldStartX;
                baseX = oldStartX;
            } else {
                start = bounds.height() + baseY;
                sa[newIndex] = start - oldStartY;
                baseY = oldStartY;
            }

            e = start + ca[newIndex].size();
        } else {
            // Backward growth: the new content starts at 0; e.g. indent 3, oldStartX 5, baseX 2
            // give the old chunk offset 6 and end 8 plus its size.
            sa[newIndex] = 0;
            int start;
            if (shiftRow) {
                start = indent + oldStartX;
                sa[oldIndex] = start - baseX;
            } else {
                start = indent + oldStartY;
                sa[oldIndex] = start - baseY;
            }

            e = start + oldChunk.size();
        }

        // buildMask runs while state still holds the new content's single-chunk value.
        payload = new Object[] {ca, sa, e, buildMask(oldState, ca.length, oldIndex, newIndex)};
    }

    /**
     * Combines the flags of the old chunk (index a) and new content (index b) into a mask of nl
     * segments and sets the matching segmented state; only 33, 34, 17 and 18 count as flags, and
     * with none it returns null and state becomes 3 when oldState is 1, else 4.
     */
    private BitMask buildMask(byte oldState, int nl, int a, int b)
    {
        BitMask nMask = null;
        if (oldState != 33 && oldState != 34)
        {
            if (state != 33 && state != 34)
            {
                if (oldState != 17 && oldState != 18)
                {
                    if (state != 17 && state != 18)
                    {
                        if (oldState == 1)
                            state = 3;
                        else
                            state = 4;
                    }
                    else
                    {
                        // Only the new content has bottom blanks: single mask with bit b; 17
                        // becomes 19, 18 becomes 20.
                        nMask = BitMask.create(nl);
                        nMask.set(b, true);
                        if (state == 17)
                            state = 19;
                        else
                            state = 20;
                    }
                }
                else
                {
                    // The old chunk has bottom blanks: bit a, plus b when the new content has them
                    // too; the row or column value follows oldState.
                    nMask = BitMask.create(nl);
                    nMask.set(a, true);
                    if (state == 17 || state == 18)
                    {
                        nMask.set(b, true);
                    }
                    if (oldState == 17)
                        state = 19;
                    else
                        state = 20;
                }
            }
            else
            {
                // Only the new content has top blanks: b goes in both halves, and the old chunk's
                // bottom bit in the second half if it had one.
                nMask = BitMask.create(nl << 1);
                nMask.set(b, true);
                nMask.set(b + nl, true);

                if (oldState == 17 || oldState == 18)
                {
                    nMask.set(a + nl, true);
                }

                if (state == 33)
                    state = 35;
                else
                    state = 36;
            }
        }
        else
        {
            // The old chunk has top blanks: a in both halves, and b in both or only the second
            // half according to the new state.
            nMask = BitMask.create(nl << 1);
            nMask.set(a, true);
            nMask.set(a + nl, true);

            if (state != 33 && state != 34)
            {
                if (state == 17 || state == 18)
                {
                    nMask.set(b + nl, true);
                }
            }
            else
            {
                nMask.set(b, true);
                nMask.set(b + nl, true);
            }

            if (oldState == 33)
                state = 35;
            else
                state = 36;
        }
        return nMask;
    }

    /**
     * Like buildMask but for the grown array: the old chunk's bit goes at id, the collected mask
     * in payload[3] is copied in from pos, and the mask doubles when either side has 32;
     * horizontal picks the row value.
     */
    private BitMask mergeMasks(byte oldState, int nl, int id, int pos, boolean horizontal)
    {
        BitMask nMask = null;

        if ((state & 0xFF & 0x30) != 32 && (oldState & 0xFF & 0x30) != 32)
        {
            if ((state & 0xFF & 0x30) != 16 && (oldState & 0xFF & 0x30) != 16)
            {
                if (horizontal)
                    state = 4;
                else
                    state = 3;
            }
            else
            {
                // Single mask of nl bits; the collected single mask keeps its bits shifted by pos.
                nMask = BitMask.create(nl);
                if ((oldState & 0xFF & 0x30) == 16)
                {
                    nMask.set(id, true);
                }

                if ((state & 0xFF & 0x30) == 16)
                {
                    BitMask oMask = (BitMask) ((Object[]) payload)[3];
                    oMask.copyTo(0, nMask, pos, oMask.size());
                }

                if (horizontal)
                    state = 20;
                else
                    state = 19;
            }
        }
        else
        {
            // Double mask: top-blank bits in the first half, bottom-blank bits at the same index
            // plus nl.
            nMask = BitMask.create(nl << 1);
            if ((oldState & 0xFF & 0x30) == 32)
            {
                nMask.set(id, true);
                nMask.set(id + nl, true);
            }
            else if ((oldState & 0xFF & 0x30) == 16)
            {
                nMask.set(id + nl, true);
            }

            if ((state & 0xFF & 0x30) == 32)
            {
                BitMask oMask = (BitMask) ((Object[]) payload)[3];
                // A collected double mask is split in halves, each copied to its own half; e.g.
                // size 6 gives half 3.
                int half = oMask.size() >> 1;
                oMask.copyTo(0, nMask, pos, half);
                oMask.copyTo(half, nMask, pos + nl, half);
            }
            else if ((state & 0xFF & 0x30) == 16)
            {
                BitMask oMask = (BitMask) ((Object[]) payload)[3];
                // A collected single mask holds bottom blanks only, so it goes into the second
                // half.
                oMask.copyTo(0, nMask, pos + nl, oMask.size());
            }

            if (horizontal)
                state = 36;
            else
                state = 35;
        }

        return nMask;
    }

    /**
     * Same as mergeMasks except the old side brings a whole mask oMask placed from id instead of
     * one bit.
     */
    private BitMask mergeMasksWith(byte oldState, int nl, int id, BitMask oMask, int pos, boolean horizontal)
    {
        BitMask nMask = null;

        if ((state & 0xFF & 0x30) != 32 && (oldState & 0xFF & 0x30) != 32)
        {
            if ((state & 0xFF & 0x30) != 16 && (oldState & 0xFF & 0x30) != 16)
            {
                if (horizontal)
                    state = 4;
                else
                    state = 3;
            }
            else
            {
                nMask = BitMask.create(nl);
                if ((oldState & 0xFF & 0x30) == 16)
                {
                    oMask.copyTo(0, nMask, id, oMask.size());
                }

                if ((state & 0xFF & 0x30) == 16)
                {
                    BitMask oMask2 = (BitMask) ((Object[]) payload)[3];
                    oMask2.copyTo(0, nMask, pos, oMask2.size());
                }

                if (horizontal)
                    state = 20;
                else
                    state = 19;
            }
        }
        else
        {
            nMask = BitMask.create(nl << 1);
            if ((oldState & 0xFF & 0x30) == 32)
            {
                // Each half of oMask goes to the matching half of the new mask, both starting at
                // id.
                int half = oMask.size() >> 1;
                oMask.copyTo(0, nMask, id, half);
                oMask.copyTo(half, nMask, id + nl, half);
            }
            else if ((oldState & 0xFF & 0x30) == 16)
            {
                oMask.copyTo(0, nMask, id + nl, oMask.size());
            }

            if ((state & 0xFF & 0x30) == 32)
            {
                BitMask oMask2 = (BitMask) ((Object[]) payload)[3];
                int half = oMask2.size() >> 1;
                oMask2.copyTo(0, nMask, pos, half);
                oMask2.copyTo(half, nMask, pos + nl, half);
            }
            else if ((state & 0xFF & 0x30) == 16)
            {
                BitMask oMask2 = (BitMask) ((Object[]) payload)[3];
                oMask2.copyTo(0, nMask, pos + nl, oMask2.size());
            }

            if (horizontal)
                state = 36;
            else
                state = 35;
        }

        return nMask;
    }

    /**
     * Adds an element at the end of the chunk, filling the space up to newSize with empty elements.
     * @param c
     * @param indent
     * @param e
     * @return
     */
    private Chunk appendElement(Chunk c, int indent, Element e, int newSize)
    {
        // indent is where c starts and e belongs at newSize; when c ends right before it, e is
        // appended directly.
        if (indent + c.size() == newSize) {
            return c.concatRepeated(0, c.size(), e, 1, true);
        } else {
            // Otherwise filler comes first; e.g. indent 2, size 3, newSize 7 give [filler, filler,
            // e] with e at 7. A newSize below indent + size throws from the array creation or
            // a[-1].
            Element[] a = new Element[newSize - indent - c.size() + 1];
            IntArrayUtils.fillObjects(a, 0, a.length - 1, emptyElement);
            a[a.length - 1] = e;
            return c.concatElements(0, c.size(), a, 0, a.length, true);
        }
    }

    /**
     * Adds an element at the beginning of the chunk, followed by indent empty elements.
     * @param c
     * @param indent
     * @param e
     * @return
     */
    private Chunk prependElement(Chunk c, int indent, Element e)
    {
        // With no indent e goes directly before c.
        if (indent == 0) {
            return c.concatRepeated(0, c.size(), e, 1, false);
        } else {
            // Otherwise e, then indent filler slots, then c; e.g. indent 2 gives [e, filler,
            // filler] before c.
            Element[] a = new Element[indent + 1];
            a[0] = e;
            IntArrayUtils.fillObjects(a, 1, a.length, emptyElement);
            return c.concatElements(0, c.size(), a, 0, a.length, false);
        }
    }

    // The area next to the block that the shift takes in
    private Bounds beforeRegion(int indent, boolean x){
        // Forward shifts take the cells just past the edge, backward ones those just before it;
        // e.g. left 0, right 9, indent 3 give 10..12, indent -3 give -3..-1. Indent 0 gives a span
        // ending before it starts.
        if (x) {
            if (indent > 0)
                return Bounds.of(bounds.right + 1, bounds.top, bounds.right + indent, bounds.bottom);
            return Bounds.of(bounds.left + indent, bounds.top, bounds.left - 1, bounds.bottom);
        }
        if (indent > 0)
            return Bounds.of(bounds.left, bounds.bottom + 1, bounds.right, bounds.bottom + indent);
        return Bounds.of(bounds.left, bounds.top + indent, bounds.right, bounds.top - 1);
    }

    // The block area extended by the shift
    private Bounds afterRegion(int indent, boolean x){
        // Current bounds with only the shifted edge moved by indent.
        if (x) {
            if (indent > 0)
                return Bounds.of(
                        bounds.left,
                        bounds.top,
                        bounds.right + indent,
                        bounds.bottom);
            return Bounds.of(
                        bounds.left + indent,
                        bounds.top,
                        bounds.right,
                        bounds.bottom);
        }
        if (indent > 0)
            return Bounds.of(
                        bounds.left,
                        bounds.top,
                        bounds.right,
                        bounds.bottom + indent);
        return Bounds.of(
                        bounds.left,
                        bounds.top + indent,
                        bounds.right,
                        bounds.bottom);
    }

    /**
     * A negative indent lowers left or top, a positive one raises right or bottom; the base is not
     * touched.
     */
    private void moveEdge(int indent, boolean horizontal){
        if (indent < 0){
            if (horizontal)
                bounds.left += indent;
            else
                bounds.top += indent;
        } else {
            if (horizontal)
                bounds.right += indent;
            else
                bounds.bottom += indent;
        }
    }

    /**
     * Move edge and a base point of the block.
     * @param indent
     * @param horizontal
     */
    private void moveEdgeAndShrink(int indent, boolean horizontal){
        // Backward shift: the base rises as much as the edge drops; e.g. left 5, baseX 0, indent
        // -3 give left 2, baseX 3. Forward shifts move only right or bottom.
        if (indent < 0){
            if (horizontal) {
                bounds.left += indent;
                baseX -= indent;
            }
            else {
                bounds.top += indent;
                // The short compound subtraction narrows the result, so values past the short
                // range wrap.
                baseY -= (short) indent;
            }
        } else {
            if (horizontal)
                bounds.right += indent;
            else
                bounds.bottom += indent;
        }
    }

}
