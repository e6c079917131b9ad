/*
 * Resizes a rectangular block whose content sits at an offset inside its bounds. moveTo compares
 * the new bounds with the current ones edge by edge, first horizontally and then vertically, and
 * chains shrinkLeft, growLeft, shrinkTop, growTop, moveLeft and moveTop; a null from any step ends
 * the move with null. Each resize step builds a new BlockRenderer for the changed bounds and then
 * fixes that object's payload according to flag. Single-chunk layouts are sliced or emptied
 * directly, while array layouts go through dropFirst, dropPrefix, cutTail and clipTail, which call
 * remapMask to trim the mask and possibly lower flag. When no content fits any more, the result
 * becomes the empty layout: flag 6 with a null payload.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.engine.functions.support.arrays.IntArrayUtils;

// Holds a block's bounds and its stored payload. The code below moves the bounds and cuts,
// grows or clips the stored payload so that it matches the new bounds.
class BlockRenderer {
    /**
     * Number of cells between bounds.left and the first stored column of content; shrinkLeft keeps
     * a single-column chunk only while leftPivot is at least the cut count.
     */
    private int leftPivot = 0;
    /**
     * Number of cells between bounds.top and the first stored row of content, kept as a short and
     * updated through (short) casts.
     */
    private short topPivot = 0;
    /**
     * Selects the payload layout: 1, 17 and 33 hold one chunk running down from topPivot in column
     * leftPivot; 2, 18 and 34 hold one chunk running right along row topPivot; 3, 19 and 35 hold
     * an array whose entries are columns; 4, 20 and 36 hold an array whose entries are rows; 6
     * means empty. Flags 0 and 5 and any unlisted value make every resize return null. Among the
     * array layouts, 19 and 20 carry a mask with one bit per entry, and 35 and 36 carry a mask
     * with two bits per entry.
     */
    private byte flag = 0;

    /**
     * Edges of the block; each resize step gives its result new bounds but measures its cuts
     * against this object's old bounds.
     */
    Bounds bounds;

    // Either a single Chunk or an Object[] {Chunk[] entries, int[] offsets, Integer extent, BitMask mask},
    // depending on the flag.
    private Object payload;

    /**
     * Brings the block to newBounds in two phases, horizontal then vertical, choosing shrink, grow
     * or move calls from how each edge changes. Example: old left 5, right 20 and new left 8,
     * right 20 take only shrinkLeft(3). dup records that a moveLeft or moveTop call returned an
     * object other than the one it was called on.
     */
    private BlockRenderer moveTo(Bounds newBounds, EvalContext context) {
        boolean dup = false;
        BlockRenderer newBr;
        // Left edge moves out while the right edge moves in: growLeft first takes right - newRight
        // cells off the right side, then moveLeft gets the negative left difference.
        if (newBounds.left < bounds.left) {
            if (newBounds.right < bounds.right) {
                newBr = growLeft(bounds.right - newBounds.right);
                if (newBr == null) {
                    return null;
                }
                BlockRenderer br2 = newBr.moveLeft(newBounds.left - bounds.left, context, false);
                if (br2 == null) {
                    return null;
                }
                if (br2 != newBr) {
                    dup = true;
                    newBr = br2;
                }
            } else {
                // Right edge stays or moves out: moveLeft gets the negative left difference, and a
                // second call handles a right edge that moves out.
                newBr = moveLeft(newBounds.left - bounds.left, context, false);
                if (newBr == null) {
                    return null;
                } else if (newBr != this) {
                    dup = true;
                }
                if (newBounds.right > bounds.right) {
                    BlockRenderer br2 = newBr.moveLeft(newBounds.right - bounds.right, context, false);
                    if (br2 == null) {
                        return null;
                    } else if (br2 != newBr) {
                        dup = true;
                        newBr = br2;
                    }
                }
            }
        } else if (newBounds.left > bounds.left) {
            // Left edge moves in: shrinkLeft drops the cells before the new left edge, then any
            // right-edge change goes to moveLeft with the signed right difference.
            newBr = shrinkLeft(newBounds.left - bounds.left);
            if (newBr == null) {
                return null;
            }
            if (newBounds.right != bounds.right) {
                BlockRenderer br2 = newBr.moveLeft(newBounds.right - bounds.right, context, false);
                if (br2 == null) {
                    return null;
                } else if (br2 != newBr) {
                    dup = true;
                    newBr = br2;
                }
            }
        } else if (newBounds.right > bounds.right) {
            // Only the right edge moves out. When both edges stay or only the right edge moves in,
            // the horizontal phase keeps this object.
            newBr = moveLeft(newBounds.right - bounds.right, context, false);
            if (newBr == null) {
                return newBr;
            } else if (newBr != this) {
                dup = true;
            }
        } else {
            newBr = this;
        }
        // The vertical phase works on the horizontal result but compares against this object's
        // bounds, whose top and bottom the horizontal steps did not change.
        if (newBounds.top < bounds.top) {
            if (newBounds.bottom < bounds.bottom) {
                // growTop takes bottom - newBottom rows off the bottom; unlike the move calls, its
                // result never sets dup.
                newBr = newBr.growTop(bounds.bottom - newBounds.bottom);
                if (newBr == null) {
                    return null;
                }
            } else if (newBounds.bottom > bounds.bottom) {
                BlockRenderer br2 = newBr.moveTop(newBounds.bottom - bounds.bottom, context, false);
                if (br2 == null) {
                    return null;
                } else if (br2 != newBr) {
                    newBr = br2;
                    dup = true;
                }
            }
            // After any bottom change, moveTop gets the negative top difference.
            BlockRenderer br2 = newBr.moveTop(newBounds.top - bounds.top, context, false);
            if (br2 == null) {
                return null;
            } else if (newBr != br2) {
                dup = true;
                newBr = br2;
            }
        } else {
            // Top edge stays or moves in: shrinkTop drops the rows above the new top, and a bottom
            // edge that moves out goes to moveTop. A bottom edge that moves in is not handled in
            // this branch.
            if (newBounds.top > bounds.top) {
                newBr = newBr.shrinkTop(newBounds.top - bounds.top);
                if (newBr == null) {
                    return null;
                }
            }
            if (newBounds.bottom > bounds.bottom) {
                BlockRenderer br2 = newBr.moveTop(newBounds.bottom - bounds.bottom, context, false);
                if (br2 == null) {
                    return null;
                } else if (newBr != br2) {
                    dup = true;
                    newBr = br2;
                }
            }
        }
        if (dup) {
            // Sets bit 0x80 on the result's flag and leaves its lower seven bits as they were.
            newBr.flag = (byte) (newBr.flag & 0xFF | 0x80);
        }
        return newBr;
    }

    /**
     * Moves the left edge count cells to the right and returns a new block for the narrower
     * bounds, or null for flags 0, 5 and unlisted values. Content shifts left by count inside the
     * bounds, so leftPivot absorbs the cut first and only the remainder reaches the stored cells.
     */
    private BlockRenderer shrinkLeft(int count) {
        BlockRenderer newBr;
        switch (flag) {
            default:
            case 0:
            case 5:
                return null;
            case 1:
            case 17:
            case 33:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left + count, bounds.top, bounds.right, bounds.bottom));
                // A single column survives only if it lies at or past the cut. Example: leftPivot
                // 3 with count 2 leaves leftPivot 1, while leftPivot 1 loses the column and the
                // block becomes empty.
                if (leftPivot >= count) {
                    newBr.leftPivot -= count;
                } else {
                    newBr.payload = null;
                    newBr.flag = 6;
                }
                return newBr;
            case 2:
            case 18:
            case 34:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left + count, bounds.top, bounds.right, bounds.bottom));
                if (leftPivot >= count) {
                    newBr.leftPivot -= count;
                } else {
                    Chunk chunk = (Chunk) payload;
                    // The cut reaches into the row chunk. Example: leftPivot 2, length 5 and count
                    // 4 leave 2 cells to drop, so the chunk becomes slice(2, 3) starting at the
                    // new left edge.
                    count -= leftPivot;
                    if (chunk.length() <= count) {
                        newBr.payload = null;
                        newBr.flag = 6;
                    } else {
                        newBr.leftPivot = 0;
                        chunk = chunk.slice(count, chunk.length() - count);
                        newBr.payload = chunk;
                        // A flag 34 chunk whose slice has a kind() other than 4 moves to flag 18.
                        if (flag == 34 && chunk.kind() != 4) {
                            newBr.flag = 18;
                        }
                    }
                }
                return newBr;
            case 3:
            case 19:
            case 35:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left + count, bounds.top, bounds.right, bounds.bottom));
                // Column entries that lie wholly before the cut are dropped as whole entries.
                newBr.dropFirst(count, false);
                return newBr;
            case 4:
            case 20:
            case 36:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left + count, bounds.top, bounds.right, bounds.bottom));
                // Each row entry loses its first cells instead.
                newBr.dropPrefix(count, true);
                return newBr;
            case 6:
                // An empty block only needs the new bounds.
                return new BlockRenderer(this, Bounds.of(bounds.left + count, bounds.top, bounds.right, bounds.bottom));
        }
    }

    /**
     * Mirrors shrinkLeft for the top edge, with topPivot absorbing the cut first. Here the
     * downward chunk of flags 1, 17 and 33 is sliced, while the row chunk of flags 2, 18 and 34 is
     * kept or emptied as a whole. The array layouts swap dropFirst and dropPrefix: column entries
     * lose their first cells, and row entries are dropped whole.
     */
    private BlockRenderer shrinkTop(int count) {
        BlockRenderer newBr;
        switch (flag) {
            default:
            case 0:
            case 5:
                return null;
            case 1:
            case 17:
            case 33:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top + count, bounds.right, bounds.bottom));
                if (topPivot >= count) {
                    newBr.topPivot -= (short) count;
                } else {
                    Chunk chunk = (Chunk) payload;
                    // Example: topPivot 1, chunk length 6 and count 4 leave 3 cells to cut, giving
                    // slice(3, 3) with topPivot 0.
                    count -= topPivot;
                    if (chunk.length() <= count) {
                        newBr.payload = null;
                        newBr.flag = 6;
                    } else {
                        newBr.topPivot = 0;
                        chunk = chunk.slice(count, chunk.length() - count);
                        newBr.payload = chunk;
                        if (flag == 33 && chunk.kind() != 4) {
                            newBr.flag = 17;
                        }
                    }
                }
                return newBr;
            case 2:
            case 18:
            case 34:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top + count, bounds.right, bounds.bottom));
                if (topPivot >= count) {
                    newBr.topPivot -= (short) count;
                } else {
                    newBr.payload = null;
                    newBr.flag = 6;
                }
                return newBr;
            case 3:
            case 19:
            case 35:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top + count, bounds.right, bounds.bottom));
                newBr.dropPrefix(count, false);
                return newBr;
            case 4:
            case 20:
            case 36:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top + count, bounds.right, bounds.bottom));
                newBr.dropFirst(count, true);
                return newBr;
            case 6:
                return new BlockRenderer(this, Bounds.of(bounds.left, bounds.top + count, bounds.right, bounds.bottom));
        }
    }

    /**
     * Keeps the left edge and pulls the right edge in by count, so the new right is right - count;
     * the checks below use this object's old width().
     */
    private BlockRenderer growLeft(int count) {
        BlockRenderer newBr;
        switch (flag) {
            default:
            case 0:
            case 5:
                return null;
            case 1:
            case 17:
            case 33:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right - count, bounds.bottom));
                // The single column at leftPivot is lost when it falls in the cut-off part.
                // Example: width() 10, leftPivot 7 and count 3 give 3 <= 3 and an empty block,
                // while count 2 keeps the column.
                if (bounds.width() - leftPivot <= count) {
                    newBr.payload = null;
                    newBr.flag = 6;
                }
                return newBr;
            case 2:
            case 18:
            case 34:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right - count, bounds.bottom));
                // count is reused as the number of cells still open to the row chunk after
                // leftPivot. Example: width() 10, leftPivot 2 and count 3 leave 5, so a chunk of
                // length 7 becomes slice(0, 5) and a chunk of length 4 stays whole.
                count = bounds.width() - leftPivot - count;
                if (count < 1) {
                    newBr.payload = null;
                    newBr.flag = 6;
                    return newBr;
                }
                Chunk chunk = (Chunk) payload;
                if (chunk.length() > count) {
                    chunk = chunk.slice(0, count);
                    newBr.payload = chunk;
                    if (flag == 34 && chunk.kind() != 4) {
                        newBr.flag = 18;
                    }
                } else {
                    newBr.payload = chunk;
                }
                return newBr;
            case 3:
            case 19:
            case 35:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right - count, bounds.bottom));
                // Column entries past the new right edge are dropped.
                newBr.cutTail(false);
                return newBr;
            case 4:
            case 20:
            case 36:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right - count, bounds.bottom));
                // Row entries are clipped at the new right edge.
                newBr.clipTail(true);
                return newBr;
            case 6:
                return new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right - count, bounds.bottom));
        }
    }

    /**
     * Pulls the bottom edge up by count, mirroring growLeft. The downward chunk of flags 1, 17 and
     * 33 is clipped to the rows left below topPivot, and the row chunk of flags 2, 18 and 34
     * survives only if its row stays inside. Column entries are clipped, and row entries past the
     * edge are dropped.
     */
    private BlockRenderer growTop(int count) {
        BlockRenderer newBr;
        switch (flag) {
            default:
            case 0:
            case 5:
                return null;
            case 1:
            case 17:
            case 33:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right, bounds.bottom - count));
                // Example: height() 8, topPivot 1 and count 2 leave 5 rows, so a chunk of length 6
                // becomes slice(0, 5).
                count = bounds.height() - topPivot - count;
                if (count < 1) {
                    newBr.payload = null;
                    newBr.flag = 6;
                    return newBr;
                }
                Chunk chunk = (Chunk) payload;
                if (chunk.length() > count) {
                    chunk = chunk.slice(0, count);
                    newBr.payload = chunk;
                    // As with flag 34 rows, a sliced flag 33 chunk whose kind() is not 4 moves to
                    // flag 17.
                    if (flag == 33 && chunk.kind() != 4) {
                        newBr.flag = 17;
                    }
                } else {
                    newBr.payload = chunk;
                }
                return newBr;
            case 2:
            case 18:
            case 34:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right, bounds.bottom - count));
                if (bounds.height() - topPivot <= count) {
                    newBr.payload = null;
                    newBr.flag = 6;
                }
                return newBr;
            case 3:
            case 19:
            case 35:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right, bounds.bottom - count));
                newBr.clipTail(false);
                return newBr;
            case 4:
            case 20:
            case 36:
                newBr = new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right, bounds.bottom - count));
                newBr.cutTail(true);
                return newBr;
            case 6:
                return new BlockRenderer(this, Bounds.of(bounds.left, bounds.top, bounds.right, bounds.bottom - count));
        }
    }

    // Drops the first entries of the payload so that the block starts count cells later.
    private void dropFirst(int count, boolean isRow) {
        // pivot is the number of empty entries before content[0] along the entry direction:
        // topPivot for rows, leftPivot for columns. If it covers the cut, only the pivot shrinks
        // and the payload stays as it is.
        int pivot = isRow ? (int) topPivot : leftPivot;
        if (pivot >= count) {
            if (isRow) {
                topPivot -= (short) count;
            } else {
                leftPivot -= count;
            }
            return;
        }
        Object[] data = (Object[]) payload;
        Chunk[] content = (Chunk[]) data[0];
        // Every stored entry lies before the cut, so the block becomes empty. Example: pivot 1, 4
        // entries and count 5.
        if (pivot + content.length <= count) {
            payload = null;
            flag = 6;
            return;
        }
        // start is the first kept index into content. Example: pivot 1 with count 3 gives start 2.
        int start = count - pivot;
        // Empty entries at the new front are not stored. Example: start 2 with content[2] and
        // content[3] null and content[4] set gives pivot 2 and start 4.
        if (content[start] == null) {
            // skip the run of empty entries and keep it as the new pivot
            int emptyCount = 1;
            start++;
            for (; start < content.length && content[start] == null; start++) {
                emptyCount++;
            }
            if (isRow) {
                topPivot = (short) emptyCount;
            } else {
                leftPivot = emptyCount;
            }
        } else if (isRow) {
            topPivot = 0;
        } else {
            leftPivot = 0;
        }
        Chunk[] newContent = new Chunk[content.length - start];
        System.arraycopy(content, start, newContent, 0, newContent.length);
        int[] offsets = (int[]) data[1];
        // The extent slot is recomputed from the longest kept entry, because the longest entry may
        // have been dropped.
        int maxLength = 0;
        for (Chunk ch : newContent) {
            if (ch != null && ch.length() > maxLength) {
                maxLength = ch.length();
            }
        }
        // Offsets, when present, stay aligned with the entries by being copied from the same
        // start.
        if (offsets != null) {
            int[] newOffsets = new int[newContent.length];
            System.arraycopy(offsets, start, newOffsets, 0, newContent.length);
            offsets = newOffsets;
        }
        BitMask mask = (BitMask) data[3];
        if (mask != null) {
            // The mask keeps the bits of the entries from start to the end, and remapMask may
            // lower flag.
            mask = remapMask(start, content.length - start, mask, isRow);
        }
        // A new payload array replaces the old one; the old arrays are not written to.
        payload = new Object[] {newContent, offsets, Integer.valueOf(maxLength), mask};
    }

    // Cuts count cells from the start of every entry of the payload.
    private void dropPrefix(int count, boolean isRow) {
        // The cut runs across the entries, so the pivot checked here is the cross one: leftPivot
        // for rows, topPivot for columns. If it covers the cut, only that pivot shrinks.
        int pivot;
        if (isRow) {
            if (leftPivot >= count) {
                leftPivot -= count;
                return;
            }
            pivot = leftPivot;
        } else {
            if (topPivot >= count) {
                topPivot -= (short) count;
                return;
            }
            pivot = topPivot;
        }
        Object[] data = (Object[]) payload;
        // Everything is cut when the stored extent is no longer than count past the pivot.
        if (((Integer) data[2]).intValue() <= count - pivot) {
            payload = null;
            flag = 6;
            return;
        }
        Chunk[] content = (Chunk[]) data[0];
        // shift is the number of cells cut from the common start of the entries. Example: pivot 1
        // with count 4 gives shift 3.
        int shift = count - pivot;
        if (isRow) {
            leftPivot = 0;
        } else {
            topPivot = 0;
        }
        Chunk[] newContent = new Chunk[content.length];
        int[] offsets = (int[]) data[1];
        BitMask mask = (BitMask) data[3];
        boolean needFix;
        if (mask != null) {
            // The mask is copied before any bits are cleared, so the BitMask in the old payload
            // stays unchanged. needFix holds when the mask has more bits than there are entries,
            // as in the two-bit layouts, where the second bit of entry i is at i + content.length.
            BitMask newMask = BitMask.create(mask.size());
            mask.copyTo(0, newMask, 0, mask.size());
            mask = newMask;
            needFix = mask.size() > content.length;
        } else {
            needFix = false;
        }
        int[] newOffsets = null;
        int firstRetained = -1;
        int lastRetained = -1;
        if (offsets != null) {
            boolean hasNewOffsets = false;
            // With offsets, entry i starts offsets[i] cells after the common start, so it loses
            // shift - offsets[i] cells. With shift 3: offset 1 and length 4 give slice(2, 2);
            // offset 5 keeps the entry whole at new offset 2; offset 0 and length 3 drop the entry
            // and clear its mask bits.
            for (int i = 0; i < content.length; i++) {
                if (content[i] != null) {
                    int skip = shift - offsets[i];
                    if (skip >= content[i].length()) {
                        if (mask != null) {
                            mask.set(i, false);
                            if (needFix) {
                                mask.set(i + content.length, false);
                            }
                        }
                    } else {
                        if (skip > 0) {
                            newContent[i] = content[i].slice(skip, content[i].length() - skip);
                            // A sliced entry whose first mask bit is set loses both of its bits
                            // when the sliced chunk's kind() is not 4.
                            if (needFix && mask.get(i) && newContent[i].kind() != 4) {
                                mask.set(i, false);
                                mask.set(i + content.length, false);
                            }
                        } else {
                            if (skip < 0) {
                                // newOffsets is allocated at the first negative skip. Earlier
                                // entries keep the default 0, which fits their having been sliced
                                // or kept at the start.
                                if (!hasNewOffsets) {
                                    hasNewOffsets = true;
                                    newOffsets = new int[content.length];
                                }
                                newOffsets[i] = -skip;
                            }
                            newContent[i] = content[i];
                        }
                        // The first kept entry moves the pivot along the entry direction by the
                        // number of dropped entries before it.
                        if (firstRetained < 0) {
                            firstRetained = i;
                            if (isRow) {
                                topPivot += (short) i;
                            } else {
                                leftPivot += i;
                            }
                        }
                        lastRetained = i;
                    }
                }
            }
        } else {
            for (int i = 0; i < content.length; i++) {
                if (content[i] != null && shift < content[i].length()) {
                    newContent[i] = content[i].slice(shift, content[i].length() - shift);
                    if (needFix && mask.get(i) && newContent[i].kind() != 4) {
                        mask.set(i, false);
                        mask.set(i + content.length, false);
                    }
                    if (firstRetained < 0) {
                        firstRetained = i;
                        if (i > 0) {
                            if (isRow) {
                                topPivot += (short) i;
                            } else {
                                leftPivot += i;
                            }
                        }
                    }
                    lastRetained = i;
                } else if (mask != null) {
                    mask.set(i, false);
                    if (needFix) {
                        mask.set(i + content.length, false);
                    }
                }
            }
        }
        // lastRetained becomes an exclusive end, so the kept range is [firstRetained,
        // lastRetained).
        lastRetained++;
        if (mask != null) {
            mask = remapMask(firstRetained, lastRetained - firstRetained, mask, isRow);
        }
        // Dropped entries at either end are trimmed away together with their offsets; empty
        // entries in between stay as null.
        if (firstRetained > 0 || lastRetained < newContent.length) {
            Chunk[] trimmed = new Chunk[lastRetained - firstRetained];
            System.arraycopy(newContent, firstRetained, trimmed, 0, trimmed.length);
            newContent = trimmed;
            if (newOffsets != null) {
                int[] trimmedOffsets = new int[newContent.length];
                System.arraycopy(newOffsets, firstRetained, trimmedOffsets, 0, newContent.length);
                newOffsets = trimmedOffsets;
            }
        }
        // The extent shrinks by shift, since every entry was measured from the same cut start.
        payload = new Object[] {newContent, newOffsets, Integer.valueOf(((Integer) data[2]).intValue() - shift), mask};
    }

    // Drops the entries of the payload that no longer fit in the bounds.
    private void cutTail(boolean isRow) {
        // Keeps only the entries that still fit between the pivot and the far edge of the new
        // bounds: height minus topPivot for rows, width minus leftPivot for columns.
        Object data[] = (Object[]) payload;
        int count;
        if (isRow) {
            count = bounds.height() - topPivot;
        } else {
            count = bounds.width() - leftPivot;
        }
        // No entry position remains, so the block becomes empty.
        if (count < 1) {
            payload = null;
            flag = 6;
            return;
        }
        Chunk content[] = (Chunk[]) data[0];
        // All entries already fit, so the payload stays as it is.
        if (count >= content.length) {
            return;
        }
        // Trailing empty entries are not kept. Example: count 4 with content[3] and content[2]
        // null and content[1] set walks back to count 2.
        if (content[count - 1] == null) {
            for (count -= 2; count > -1 && content[count] == null; count--);
            count++;
        }
        int sizes[] = (int[]) data[1];
        BitMask superignore = (BitMask) data[3];
        Chunk newContent[] = new Chunk[count];
        System.arraycopy(content, 0, newContent, 0, newContent.length);
        // maxWidth recomputes the extent from the kept entries.
        int maxWidth = 0;
        for (Chunk ch : newContent) {
            if (ch != null && ch.length() > maxWidth) {
                maxWidth = ch.length();
            }
        }
        if (sizes != null) {
            int newSizes[] = new int[newContent.length];
            System.arraycopy(sizes, 0, newSizes, 0, newSizes.length);
            sizes = newSizes;
        }
        if (superignore != null) {
            // The mask keeps the bits of entries 0 to count, and remapMask may lower flag.
            superignore = remapMask(0, count, superignore, isRow);
        }
        payload = new Object[] {newContent, sizes, Integer.valueOf(maxWidth), superignore};
    }

    // Cuts every entry of the payload so that none reaches past the end of the bounds.
    private void clipTail(boolean isRow) {
        // Clips entries at the far edge across them: rows at width minus leftPivot, columns at
        // height minus topPivot.
        Object[] data = (Object[]) payload;
        int count;
        if (isRow) {
            // An extent smaller than the bounds means no entry reaches the edge, so the payload
            // stays. Example: width 10 with extent 8.
            if (bounds.width() > ((Integer) data[2]).intValue()) {
                return;
            }
            count = bounds.width() - leftPivot;
        } else {
            if (bounds.height() > ((Integer) data[2]).intValue()) {
                return;
            }
            count = bounds.height() - topPivot;
        }
        // The pivot alone reaches the edge, so the block becomes empty.
        if (count < 1) {
            payload = null;
            flag = 6;
            return;
        }
        Chunk content[] = (Chunk[]) data[0];
        Chunk newContents[] = new Chunk[content.length];
        int sizes[] = (int[]) data[1];
        BitMask superignore = (BitMask) data[3];
        boolean needFix;
        if (superignore != null) {
            // The mask is copied as in dropPrefix, so clearing bits leaves the old mask intact.
            BitMask newMask = BitMask.create(superignore.size());
            superignore.copyTo(0, newMask, 0, superignore.size());
            superignore = newMask;
            needFix = superignore.size() > content.length;
        } else {
            needFix = false;
        }
        int[] newSizes = null;
        int firstRetained = -1;
        int lastRetained = -1;
        // With sizes, entry i starts sizes[i] cells in and can keep count - sizes[i] cells;
        // entries that start at or past the edge are dropped and their mask bits cleared.
        if (sizes != null) {
            boolean hasNewSizes = false;
            // minPivot tracks the smallest start among kept entries. newSizes is allocated only
            // once two kept entries start at different cells, and its earlier slots are filled
            // with minPivot, the common start up to that point.
            int minPivot = -1;
            for (int i = 0; i < content.length; i++) {
                int size = sizes[i];
                if (content[i] != null && count > size) {
                    if (hasNewSizes) {
                        newSizes[i] = size;
                        if (size < minPivot) {
                            minPivot = size;
                        }
                    } else if (minPivot < 0) {
                        minPivot = size;
                    } else if (minPivot != size) {
                        hasNewSizes = true;
                        newSizes = new int[content.length];
                        IntArrayUtils.fill(newSizes, 0, i, minPivot);
                        newSizes[i] = size;
                        if (size < minPivot) {
                            minPivot = size;
                        }
                    }
                    // Example: count 10, size 3 and length 9 give slice(0, 7).
                    if (content[i].length() > count - size) {
                        newContents[i] = content[i].slice(0, count - size);
                        if (needFix && superignore.get(i)
                                && newContents[i].kind() != 4) {
                            superignore.set(i, false);
                            superignore.set(i + content.length, false);
                        }
                    } else {
                        newContents[i] = content[i];
                    }
                    if (firstRetained < 0) {
                        firstRetained = i;
                        if (isRow) {
                            topPivot += (short) i;
                        } else {
                            leftPivot += i;
                        }
                    }
                    lastRetained = i;
                } else if (superignore != null) {
                    superignore.set(i, false);
                    if (needFix) {
                        superignore.set(i + content.length, false);
                    }
                }
            }
            // The smallest start moves into the cross pivot and is subtracted from every new size.
            // Example: kept sizes 3 and 5 become 0 and 2, and 3 is added to leftPivot for rows.
            // When all kept entries share one start, newSizes stays null and only the pivot moves.
            if (minPivot > 0) {
                if (hasNewSizes) {
                    for (int i = 0; i < newSizes.length; i++) {
                        newSizes[i] -= minPivot;
                    }
                }
                if (isRow) {
                    leftPivot += minPivot;
                } else {
                    topPivot += (short) minPivot;
                }
            }
        } else {
            // Without sizes, every entry starts at the common start and is cut to count cells.
            for (int i = 0; i < content.length; i++) {
                if (content[i] != null) {
                    if (content[i].length() > count) {
                        newContents[i] = content[i].slice(0, count);
                        if (needFix && superignore.get(i)
                                && newContents[i].kind() != 4) {
                            superignore.set(i, false);
                            superignore.set(i + content.length, false);
                        }
                    } else {
                        newContents[i] = content[i];
                    }
                    if (firstRetained < 0) {
                        firstRetained = i;
                        if (isRow) {
                            topPivot += (short) i;
                        } else {
                            leftPivot += i;
                        }
                    }
                    lastRetained = i;
                }
            }
        }
        lastRetained++;
        BitMask newMask = remapMask(firstRetained, lastRetained - firstRetained, superignore, isRow);
        if (firstRetained > 0 || lastRetained < newContents.length) {
            Chunk[] trimmed = new Chunk[lastRetained - firstRetained];
            System.arraycopy(newContents, firstRetained, trimmed, 0, trimmed.length);
            newContents = trimmed;
            if (newSizes != null) {
                int[] trimmedSizes = new int[trimmed.length];
                System.arraycopy(newSizes, firstRetained, trimmedSizes, 0, trimmed.length);
                newSizes = trimmedSizes;
            }
        }
        // The extent is set to the full width (rows) or height (columns) of the bounds instead of
        // being recomputed from the kept entries.
        count = isRow ? bounds.width() : bounds.height();
        payload = new Object[] {newContents, newSizes, Integer.valueOf(count), newMask};
    }

    // Keeps the mask bits of the retained range [first, first + count); when no bits are left
    // the flag falls back to the state without a mask.
    private BitMask remapMask(int first, int count, BitMask ignore, boolean isRow) {
        // Flags other than 19, 20, 35 and 36 have no mask, so null is returned and flag is left
        // alone. For 19 and 20 the mask has one bit per entry, and the same object is returned
        // when the range covers all of it.
        if (flag != 35 && flag != 36) {
            if (flag != 19 && flag != 20) {
                return null;
            }
            if (ignore.anySet(first, count)) {
                if (first == 0 && count == ignore.size()) {
                    return ignore;
                }
                BitMask res = BitMask.create(count);
                ignore.copyTo(first, res, 0, count);
                return res;
            }
            // No bit is set in the range, so the layout drops to plain rows (4) or plain columns
            // (3).
            if (isRow) {
                flag = 4;
            } else {
                flag = 3;
            }
            return null;
        }
        // For 35 and 36 the mask holds two halves of offset bits each, and entry i uses bits i and
        // i + offset.
        int offset = ignore.size() >> 1;
        // Any set first-half bit keeps both halves. Example: size 8, offset 4, first 1 and count 2
        // copy bits 1 to 2 and 5 to 6 into a 4-bit mask.
        if (ignore.anySet(first, count)) {
            if (first == 0 && count == offset) {
                return ignore;
            }
            BitMask res = BitMask.create(count << 1);
            ignore.copyTo(first, res, 0, count);
            ignore.copyTo(first + offset, res, count, count);
            return res;
        }
        // Only second-half bits remain, so the layout drops to the one-bit flag 20 or 19, keeping
        // just that half.
        if (ignore.anySet(first + offset, count)) {
            if (isRow) {
                flag = 20;
            } else {
                flag = 19;
            }
            BitMask res = BitMask.create(count);
            ignore.copyTo(first + offset, res, 0, count);
            return res;
        }
        if (isRow) {
            flag = 4;
        } else {
            flag = 3;
        }
        return null;
    }
}
