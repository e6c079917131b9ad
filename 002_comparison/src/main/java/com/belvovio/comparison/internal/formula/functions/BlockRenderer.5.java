/*
 * Extends a block renderer's held content by reading a region beside one of its edges and
 * combining that region with what it already holds. Both methods save the payload, state and base
 * coordinates, let collectGrid or collectColumns fill them with the new region's content, and then
 * check the resulting state: 5 abandons the call and returns null, while 6 only moves the edge and
 * restores the saved values. Otherwise the saved and fresh four-slot payloads are combined, and
 * offsets are rebased so they stay relative to the chosen base coordinates. applyEdit lays the two
 * chunk arrays end to end along the chunk axis, and applyMerge combines them row by row along the
 * offset axis. When splitting is on and the renderer is grouped, the combined content goes to a
 * new renderer and this one is reverted; otherwise this renderer keeps it and moves its edge by
 * delta.
 */
package com.belvovio.comparison.internal.formula.functions;

import com.belvovio.comparison.internal.formula.functions.blocks.support.arrays.IntArrayUtils;

class BlockRenderer {

    /**
     * Joins the region beyond the edge given by delta to the held chunks as two blocks along the
     * chunk axis: for a negative delta the new chunks come first, otherwise the held ones do.
     * Returns null when collection ends in state 5, or a new renderer when a split is required. In
     * every other case it returns this renderer.
     */
    private BlockRenderer applyEdit(EvalContext ctx, int delta, boolean flag) {
        // Only the low four bits of state pick the layout; 4 means chunks run along Y with offsets
        // measured along X, and any other value swaps the two axes.
        boolean horizontal = (this.state & 0xff & 0xf) == 4;
        // The region is requested with the negated axis flag, because this join runs along the
        // chunk axis; applyMerge passes the flag unchanged.
        Fragment source = this.createSource(ctx, beforeRegion(delta, !horizontal));
        // A negative count skips collection entirely: only the edge moves, through
        // moveEdgeAndShrink, and the payload stays as it was.
        if (source.count() < 0) {
            this.moveEdgeAndShrink(delta, !horizontal);
            return this;
        }
        source.begin();
        // Snapshot taken before collection; the code below treats the payload, state and bases
        // after collection as the new region's. These saved values are the second input of the
        // join and are also what gets restored on abort or split.
        Object[] savedPayload = (Object[]) this.payload;
        byte savedState = this.state;
        int savedBaseX = this.baseX;
        short savedBaseY = this.baseY;
        if (horizontal) {
            this.collectGrid(source, source instanceof ListCursor, true);
        } else {
            this.collectColumns(source, source instanceof ListCursor);
        }
        // Released before the state is inspected, so every path from here on runs with the source
        // already released.
        source.release(true);
        // State 5 abandons the edit: the previous state and payload come back, and null tells the
        // caller that no renderer results.
        if (this.state == 5) {
            this.state = savedState;
            this.payload = savedPayload;
            return null;
        }
        // State 6 falls back to the same edge move used for a negative count, and the collected
        // payload is discarded.
        if (this.state == 6) {
            this.moveEdgeAndShrink(delta, !horizontal);
            this.state = savedState;
            this.payload = savedPayload;
            return this;
        }
        // Decided before the payload is rebuilt; when true, the joined payload is handed to a new
        // renderer and this one is reverted at the end.
        boolean needSplit = ctx.options.split && this.isGrouped();
        // Primary is the region just collected and secondary is the content held before the call;
        // a null slot 1 means every chunk of that side sits at the cross-axis base.
        Object[] primaryPayload = (Object[]) this.payload;
        Chunk[] primaryChunks = (Chunk[]) primaryPayload[0];
        int[] primaryOffsets = (int[]) primaryPayload[1];
        Chunk[] secondaryChunks = (Chunk[]) savedPayload[0];
        int[] secondaryOffsets = (int[]) savedPayload[1];
        // Negative delta: the new region lies before the held one on the chunk axis, so primary
        // chunks go first and secondary chunks are aligned to the end.
        if (delta < 0) {
            int[] newOffsets;
            Chunk[] result;
            if (horizontal) {
                // The length spans from the new base to the end of the held chunks. For example,
                // delta -3, baseY 10, savedBaseY 12 and 5 held chunks give 3 - 10 + 12 + 5 = 10
                // slots; with 2 new chunks, slots 2 to 4 stay null.
                result = new Chunk[-delta - this.baseY + savedBaseY + secondaryChunks.length];
                newOffsets = null;
                // The cross-axis base becomes the smaller of the two, and the side with the larger
                // base has its offsets raised by the difference. For example, baseX 7 and
                // savedBaseX 3 add 4 to each primary offset, or set it to 4 when there are none,
                // and baseX becomes 3.
                if (this.baseX > savedBaseX) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        final int offset = this.baseX - savedBaseX;
                        for (int i = 0; i < primaryOffsets.length; ++i) {
                            // Shifts the collected offsets array in place before copying it into
                            // the front of newOffsets.
                            primaryOffsets[i] += offset;
                        }
                        System.arraycopy(primaryOffsets, 0, newOffsets, 0, primaryOffsets.length);
                    } else {
                        // Without primary offsets every primary chunk sat at the old base, so each
                        // one gets just the difference.
                        IntArrayUtils.fill(newOffsets, 0, primaryChunks.length, this.baseX - savedBaseX);
                    }
                    if (secondaryOffsets != null) {
                        // Secondary offsets already refer to savedBaseX, which is now the base, so
                        // they are copied unchanged into the tail.
                        System.arraycopy(secondaryOffsets, 0, newOffsets, newOffsets.length - secondaryOffsets.length, secondaryOffsets.length);
                    }
                    this.baseX = savedBaseX;
                } else if (this.baseX < savedBaseX) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        System.arraycopy(primaryOffsets, 0, newOffsets, 0, primaryOffsets.length);
                    }
                    if (secondaryOffsets != null) {
                        int offset = savedBaseX - this.baseX;
                        int start = newOffsets.length - secondaryOffsets.length;
                        for (int oi = 0; oi < secondaryOffsets.length; ++oi) {
                            newOffsets[start + oi] = secondaryOffsets[oi] + offset;
                        }
                    } else {
                        IntArrayUtils.fill(newOffsets, newOffsets.length - secondaryChunks.length, newOffsets.length, savedBaseX - this.baseX);
                    }
                } else if (primaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(primaryOffsets, 0, newOffsets, 0, primaryOffsets.length);
                    if (secondaryOffsets != null) {
                        System.arraycopy(secondaryOffsets, 0, newOffsets, newOffsets.length - secondaryOffsets.length, secondaryOffsets.length);
                    }
                } else if (secondaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(secondaryOffsets, 0, newOffsets, newOffsets.length - secondaryOffsets.length, secondaryOffsets.length);
                }
            } else {
                // The same join with the axes swapped: chunks run along X, and offsets along Y.
                result = new Chunk[-delta - this.baseX + savedBaseX + secondaryChunks.length];
                newOffsets = null;
                if (this.baseY > savedBaseY) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        final int offset = this.baseY - savedBaseY;
                        for (int i = 0; i < primaryOffsets.length; ++i) {
                            primaryOffsets[i] += offset;
                        }
                        System.arraycopy(primaryOffsets, 0, newOffsets, 0, primaryOffsets.length);
                    } else {
                        IntArrayUtils.fill(newOffsets, 0, primaryChunks.length, this.baseY - savedBaseY);
                    }
                    if (secondaryOffsets != null) {
                        System.arraycopy(secondaryOffsets, 0, newOffsets, newOffsets.length - secondaryOffsets.length, secondaryOffsets.length);
                    }
                    this.baseY = savedBaseY;
                } else if (this.baseY < savedBaseY) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        System.arraycopy(primaryOffsets, 0, newOffsets, 0, primaryOffsets.length);
                    }
                    if (secondaryOffsets != null) {
                        int offset = savedBaseY - this.baseY;
                        int start = newOffsets.length - secondaryOffsets.length;
                        for (int oi = 0; oi < secondaryOffsets.length; ++oi) {
                            newOffsets[start + oi] = secondaryOffsets[oi] + offset;
                        }
                    } else {
                        IntArrayUtils.fill(newOffsets, newOffsets.length - secondaryChunks.length, newOffsets.length, savedBaseY - this.baseY);
                    }
                } else if (primaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(primaryOffsets, 0, newOffsets, 0, primaryOffsets.length);
                    if (secondaryOffsets != null) {
                        System.arraycopy(secondaryOffsets, 0, newOffsets, newOffsets.length - secondaryOffsets.length, secondaryOffsets.length);
                    }
                } else if (secondaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(secondaryOffsets, 0, newOffsets, newOffsets.length - secondaryOffsets.length, secondaryOffsets.length);
                }
            }
            // Chunks are placed in the same layout as the offsets: primary at the front, secondary
            // at the end, and any gap between them left null.
            System.arraycopy(primaryChunks, 0, result, 0, primaryChunks.length);
            System.arraycopy(secondaryChunks, 0, result, result.length - secondaryChunks.length, secondaryChunks.length);
            // Slot 2 keeps the larger of the two extents. Slot 3 comes from mergeMasksWith, given
            // the saved state, the result length, the index where the secondary chunks start, the
            // saved mask and 0.
            this.payload = new Object[] {result,
                    newOffsets,
                    Math.max((int) primaryPayload[2], (int) savedPayload[2]),
                    mergeMasksWith(savedState, result.length, result.length - secondaryChunks.length, (BitMask) savedPayload[3], 0, horizontal)};
        } else {
            // Zero or positive delta: the new region follows the held one, so secondary chunks
            // come first and the collected ones fill the tail.
            int[] newOffsets;
            Chunk[] result;
            if (horizontal) {
                // The length runs from the held base to the end of the bounds, plus the new
                // chunks. For example, extentY 8, savedBaseY 2, baseY 0 and 3 new chunks give 8 -
                // 2 + 0 + 3 = 9.
                result = new Chunk[this.bounds.extentY() - savedBaseY + this.baseY + primaryChunks.length];
                newOffsets = null;
                if (this.baseX > savedBaseX) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        final int offset = this.baseX - savedBaseX;
                        for (int i = 0; i < primaryOffsets.length; ++i) {
                            primaryOffsets[i] += offset;
                        }
                        // Primary offsets are written into the tail, lined up with where the
                        // primary chunks will be placed.
                        System.arraycopy(primaryOffsets, 0, newOffsets, newOffsets.length - primaryChunks.length, primaryOffsets.length);
                    } else {
                        IntArrayUtils.fill(newOffsets, newOffsets.length - primaryChunks.length, newOffsets.length, this.baseX - savedBaseX);
                    }
                    if (secondaryOffsets != null) {
                        // Secondary offsets fill the front of the array to match the secondary
                        // chunks.
                        System.arraycopy(secondaryOffsets, 0, newOffsets, 0, secondaryOffsets.length);
                    }
                    this.baseX = savedBaseX;
                } else if (this.baseX < savedBaseX) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        System.arraycopy(primaryOffsets, 0, newOffsets, newOffsets.length - primaryChunks.length, primaryOffsets.length);
                    }
                    if (secondaryOffsets != null) {
                        int offset = savedBaseX - this.baseX;
                        for (int oi = 0; oi < secondaryOffsets.length; ++oi) {
                            newOffsets[oi] = secondaryOffsets[oi] + offset;
                        }
                    } else {
                        IntArrayUtils.fill(newOffsets, 0, secondaryChunks.length, savedBaseX - this.baseX);
                    }
                } else if (primaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(primaryOffsets, 0, newOffsets, newOffsets.length - primaryChunks.length, primaryOffsets.length);
                    if (secondaryOffsets != null) {
                        System.arraycopy(secondaryOffsets, 0, newOffsets, 0, secondaryOffsets.length);
                    }
                } else if (secondaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(secondaryOffsets, 0, newOffsets, 0, secondaryOffsets.length);
                }
                // The chunk-axis base goes back to the held block's start, since that block now
                // comes first.
                this.baseY = savedBaseY;
            } else {
                // The vertical layout mirrors the horizontal one: extentX sizes the result, and Y
                // is the offset axis.
                result = new Chunk[this.bounds.extentX() - savedBaseX + this.baseX + primaryChunks.length];
                newOffsets = null;
                if (this.baseY > savedBaseY) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        final int offset = this.baseY - savedBaseY;
                        for (int i = 0; i < primaryOffsets.length; ++i) {
                            primaryOffsets[i] += offset;
                        }
                        System.arraycopy(primaryOffsets, 0, newOffsets, newOffsets.length - primaryChunks.length, primaryOffsets.length);
                    } else {
                        IntArrayUtils.fill(newOffsets, newOffsets.length - primaryChunks.length, newOffsets.length, this.baseY - savedBaseY);
                    }
                    if (secondaryOffsets != null) {
                        System.arraycopy(secondaryOffsets, 0, newOffsets, 0, secondaryOffsets.length);
                    }
                    this.baseY = savedBaseY;
                } else if (this.baseY < savedBaseY) {
                    newOffsets = new int[result.length];
                    if (primaryOffsets != null) {
                        System.arraycopy(primaryOffsets, 0, newOffsets, newOffsets.length - primaryChunks.length, primaryOffsets.length);
                    }
                    if (secondaryOffsets != null) {
                        int offset = savedBaseY - this.baseY;
                        for (int oi = 0; oi < secondaryOffsets.length; ++oi) {
                            newOffsets[oi] = secondaryOffsets[oi] + offset;
                        }
                    } else {
                        IntArrayUtils.fill(newOffsets, 0, secondaryChunks.length, savedBaseY - this.baseY);
                    }
                } else if (primaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(primaryOffsets, 0, newOffsets, newOffsets.length - primaryChunks.length, primaryOffsets.length);
                    if (secondaryOffsets != null) {
                        System.arraycopy(secondaryOffsets, 0, newOffsets, 0, secondaryOffsets.length);
                    }
                } else if (secondaryOffsets != null) {
                    newOffsets = new int[result.length];
                    System.arraycopy(secondaryOffsets, 0, newOffsets, 0, secondaryOffsets.length);
                }
                // baseX returns to the held start for the same reason as baseY in the horizontal
                // branch.
                this.baseX = savedBaseX;
            }
            System.arraycopy(secondaryChunks, 0, result, 0, secondaryChunks.length);
            System.arraycopy(primaryChunks, 0, result, result.length - primaryChunks.length, primaryChunks.length);
            // In this order the saved mask is placed at position 0, and the primary chunks start
            // at result.length - primaryChunks.length.
            this.payload = new Object[] {result,
                    newOffsets,
                    Math.max((int) primaryPayload[2], (int) savedPayload[2]),
                    mergeMasksWith(savedState, result.length, 0, (BitMask) savedPayload[3], result.length - primaryChunks.length, horizontal)};
        }
        if (needSplit) {
            // The new renderer must be built before the restore, because it is made from this
            // renderer while it still holds the joined payload; it also gets the region after the
            // edge.
            final BlockRenderer result2 = new BlockRenderer(this, this.afterRegion(delta, !horizontal));
            this.state = savedState;
            this.payload = savedPayload;
            this.baseX = savedBaseX;
            this.baseY = savedBaseY;
            return result2;
        }
        // Without a split, this renderer keeps the joined payload and its edge moves by delta.
        this.moveEdge(delta, !horizontal);
        return this;
    }

    /**
     * Merges the region beside the edge into the held chunks index by index along the offset axis.
     * Where both sides have a chunk at the same index, the earlier chunk is padded with
     * emptyElement up to where the later one begins, and the two are concatenated. Masks are
     * combined as well, including the doubled dual form. The return rules for null, this or a
     * split-off renderer are the same as in applyEdit.
     */
    private BlockRenderer applyMerge(EvalContext ctx, int delta) {
        boolean horizontal;
        Fragment source;
        // Low nibble 4 selects the horizontal layout; the region is requested with the same axis
        // flag that moveEdge receives at the end.
        if ((this.state & 0xff & 0xf) == 4) {
            horizontal = true;
            source = this.createSource(ctx, this.beforeRegion(delta, true));
        } else {
            horizontal = false;
            source = this.createSource(ctx, this.beforeRegion(delta, false));
        }
        if (source.count() < 0) {
            // The source is released even though nothing is collected on this path.
            source.release(true);
            this.moveEdgeAndShrink(delta, horizontal);
            return this;
        }
        source.begin();
        // The same snapshot as in applyEdit: after collection the fields describe the new region,
        // while these saved values describe the held one.
        Object[] savedPayload = (Object[]) this.payload;
        byte savedState = this.state;
        int savedBaseX = this.baseX;
        short savedBaseY = this.baseY;
        if (horizontal) {
            this.collectGrid(source, source instanceof ListCursor, true);
        } else {
            this.collectColumns(source, source instanceof ListCursor);
        }
        source.release(true);
        // The same outcomes as in applyEdit: state 5 restores and returns null, and state 6 moves
        // the edge and restores.
        if (this.state == 5) {
            this.state = savedState;
            this.payload = savedPayload;
            return null;
        }
        if (this.state == 6) {
            this.moveEdgeAndShrink(delta, horizontal);
            this.state = savedState;
            this.payload = savedPayload;
            return this;
        }
        boolean needSplit = ctx.options.split && this.isGrouped();
        // Starts null and is created only when some chunk needs an offset; a null array means
        // every chunk sits at the cross-axis base.
        int[] newOffsets = null;
        // A start is a side's base on the chunk axis, and a cross is its base on the offset axis;
        // a dual flag says whether that side's mask uses the doubled layout.
        int savedStart;
        int currentStart;
        int savedCross;
        int currentCross;
        int mergedStart;
        boolean currentDual;
        boolean savedDual;
        // In the horizontal layout chunks run along Y, so starts come from baseY and cross bases
        // from baseX.
        if (horizontal) {
            savedStart = savedBaseY;
            currentStart = this.baseY;
            savedCross = savedBaseX;
            currentCross = this.baseX;
            // The merged block begins at the smaller start, and baseY is moved back when the held
            // block started earlier.
            if (savedStart < currentStart) {
                mergedStart = savedStart;
                this.baseY = savedBaseY;
            } else {
                mergedStart = currentStart;
            }
            // States 36 and 20 both keep low nibble 4, so moving to either keeps the layout. 36
            // marks a dual mask and is taken if either side had it; otherwise a held 20 is
            // adopted.
            if (this.state == 36) {
                currentDual = true;
                savedDual = savedState == 36;
            } else {
                currentDual = false;
                if (savedState == 36) {
                    savedDual = true;
                    this.state = 36;
                } else {
                    savedDual = false;
                    if (savedState == 20) {
                        this.state = 20;
                    }
                }
            }
        } else {
            // Vertical layout: chunks run along X, and states 35 and 19 keep low nibble 3 while
            // playing the roles of 36 and 20.
            savedStart = savedBaseX;
            currentStart = this.baseX;
            savedCross = savedBaseY;
            currentCross = this.baseY;
            if (savedStart < currentStart) {
                mergedStart = savedStart;
                this.baseX = savedBaseX;
            } else {
                mergedStart = currentStart;
            }
            if (this.state == 35) {
                currentDual = true;
                savedDual = savedState == 35;
            } else {
                currentDual = false;
                if (savedState == 35) {
                    savedDual = true;
                    this.state = 35;
                } else {
                    savedDual = false;
                    if (savedState == 19) {
                        this.state = 19;
                    }
                }
            }
        }
        Object[] currentPayload = (Object[]) this.payload;
        Chunk[] currentChunks = (Chunk[]) currentPayload[0];
        int[] currentOffsets = (int[]) currentPayload[1];
        BitMask currentMask = (BitMask) currentPayload[3];
        Chunk[] savedChunks = (Chunk[]) savedPayload[0];
        int[] savedOffsets = (int[]) savedPayload[1];
        BitMask savedMask = (BitMask) savedPayload[3];
        // Covers the union of both index ranges. For example, a held start of 2 with 4 chunks and
        // a new start of 4 with 5 chunks give max(6, 9) - 2 = 7 slots.
        Chunk[] merged = new Chunk[Math.max(savedStart + savedChunks.length, currentStart + currentChunks.length) - mergedStart];
        // dual masks hold a second set of flags in their upper half, offset by the chunk count
        BitMask mergedMask = null;
        // Without a dual side, a mask is made only if either side brought one, so mergedMask can
        // stay null; any dual side forces the doubled size.
        if (!currentDual && !savedDual) {
            if (currentMask != null || savedMask != null) {
                mergedMask = BitMask.create(merged.length);
            }
        } else {
            mergedMask = BitMask.create(merged.length << 1);
        }
        int maxExtent;
        // Negative delta: on the offset axis the new region lies before the held one, so in each
        // row the new chunk comes first and offsets stay relative to the new region's cross base.
        if (delta < 0) {
            // An offsets array is needed up front when some rows begin before the new region, the
            // new side already has offsets, or held rows extend past the new ones; otherwise it
            // may still be created lazily below.
            if (currentStart > savedStart || currentOffsets != null || savedStart + savedChunks.length > currentStart + currentChunks.length) {
                newOffsets = new int[merged.length];
            }
            // Slot 2 grows by the distance moved: the held extent minus the negative delta.
            maxExtent = (int) savedPayload[2] - delta;
            for (int i = 0; i < merged.length; i++) {
                // Each side's index is the merged index shifted by that side's start; a value
                // outside the side's range means that side has no chunk in this row.
                int currentIndex = i + mergedStart - currentStart;
                if (currentIndex > -1 && currentIndex < currentChunks.length) {
                    Chunk chunk = currentChunks[currentIndex];
                    if (chunk != null && chunk.length() > 0) {
                        int chunkOffset;
                        // A non-null currentOffsets forced newOffsets to be allocated above, so
                        // this write cannot hit a null array.
                        if (currentOffsets != null) {
                            int offset = currentOffsets[currentIndex];
                            newOffsets[i] = offset;
                            chunkOffset = offset + currentCross;
                        } else {
                            chunkOffset = currentCross;
                        }
                        int savedIndex = i + mergedStart - savedStart;
                        if (savedIndex > -1 && savedIndex < savedChunks.length && savedChunks[savedIndex] != null) {
                            Chunk other = savedChunks[savedIndex];
                            // The position where the held chunk must begin, in the new chunk's
                            // frame. For example, savedCross 5, delta -2, currentCross 5 and no
                            // offsets give 5 + 2 - 5 = 2, so a new chunk of length 1 gets one
                            // emptyElement before the held chunk is appended.
                            int padTo = savedCross - delta - chunkOffset;
                            if (savedOffsets != null) {
                                padTo += savedOffsets[savedIndex];
                            }
                            if (chunk.length() < padTo) {
                                chunk = chunk.padWith(0, chunk.length(), this.emptyElement, padTo - chunk.length(), true);
                            }
                            merged[i] = chunk.concat(0, chunk.length(), other, 0, other.length(), true);
                            // Mask rules for a joined row: a set lower flag from a dual side sets
                            // both halves. When the merged mask is dual, a flag from a non-dual
                            // side or an upper flag sets only the upper half. With no dual side,
                            // either flag sets the single bit.
                            if (savedDual) {
                                if (savedMask.get(savedIndex)) {
                                    mergedMask.set(i, true);
                                    mergedMask.set(i + merged.length, true);
                                } else if (currentDual) {
                                    if (currentMask.get(currentIndex)) {
                                        mergedMask.set(i, true);
                                        mergedMask.set(i + merged.length, true);
                                    } else if (currentMask.get(currentIndex + currentChunks.length) || savedMask.get(savedIndex + savedChunks.length)) {
                                        mergedMask.set(i + merged.length, true);
                                    }
                                } else if (savedMask.get(savedIndex + savedChunks.length) || currentMask != null && currentMask.get(currentIndex)) {
                                    mergedMask.set(i + merged.length, true);
                                }
                            } else if (currentDual) {
                                if (currentMask.get(currentIndex)) {
                                    mergedMask.set(i, true);
                                    mergedMask.set(i + merged.length, true);
                                } else if (currentMask.get(currentIndex + currentChunks.length) || savedMask != null && savedMask.get(savedIndex)) {
                                    mergedMask.set(i + merged.length, true);
                                }
                            } else if (savedMask != null && savedMask.get(savedIndex) || currentMask != null && currentMask.get(currentIndex)) {
                                mergedMask.set(i, true);
                            }
                            // The row is done; continue skips the held-only branch below.
                            continue;
                        }
                        // There is no held chunk in this row, so the new chunk is used as is; its
                        // offset was already copied above.
                        merged[i] = chunk;
                        if (currentDual) {
                            if (currentMask.get(currentIndex)) {
                                mergedMask.set(i, true);
                                mergedMask.set(i + merged.length, true);
                            } else if (currentMask.get(currentIndex + currentChunks.length)) {
                                mergedMask.set(i + merged.length, true);
                            }
                        } else if (currentMask != null && currentMask.get(currentIndex)) {
                            // A plain flag goes into the upper half when the merged mask is dual
                            // only because of the held side.
                            mergedMask.set(savedDual ? i + merged.length : i, true);
                        }
                        continue;
                    }
                }
                // Reached when the new side has no non-empty chunk here; a non-empty held chunk is
                // then taken on its own.
                int savedIndex = i + mergedStart - savedStart;
                if (savedIndex >= 0 && savedIndex < savedChunks.length && savedChunks[savedIndex] != null && savedChunks[savedIndex].length() >= 1) {
                    merged[i] = savedChunks[savedIndex];
                    if (savedDual) {
                        if (savedMask.get(savedIndex)) {
                            mergedMask.set(i, true);
                            mergedMask.set(i + merged.length, true);
                        } else if (savedMask.get(savedIndex + savedChunks.length)) {
                            mergedMask.set(i + merged.length, true);
                        }
                    } else if (savedMask != null && savedMask.get(savedIndex)) {
                        // The mirror of the rule above: a plain held flag goes into the upper half
                        // when only the new side is dual.
                        mergedMask.set(currentDual ? i + merged.length : i, true);
                    }
                    // Created lazily, because the earlier condition may not have required an
                    // offsets array.
                    if (newOffsets == null) {
                        newOffsets = new int[merged.length];
                    }
                    // The held chunk's offset from the new cross base. For example, savedCross 5,
                    // delta -2, currentCross 5 and no held offsets give 2.
                    newOffsets[i] = savedCross - delta - currentCross + (savedOffsets == null ? 0 : savedOffsets[savedIndex]);
                }
            }
        } else {
            // Zero or positive delta: in each row the held chunk comes first, offsets become
            // relative to the held cross base, and the new chunk is appended after padding.
            if (currentStart < savedStart || savedOffsets != null || savedStart + savedChunks.length < currentStart + currentChunks.length) {
                newOffsets = new int[merged.length];
            }
            int extent;
            if (horizontal) {
                // extent is the size of the bounds on the cross axis, and the cross base returns
                // to the held one because held content now starts each row.
                extent = this.bounds.extentX();
                this.baseX = savedBaseX;
            } else {
                extent = this.bounds.extentY();
                this.baseY = savedBaseY;
            }
            // Slot 2 becomes that extent plus the new region's own extent.
            maxExtent = extent + (int) currentPayload[2];
            for (int i = 0; i < merged.length; i++) {
                int savedIndex = i + mergedStart - savedStart;
                if (savedIndex > -1 && savedIndex < savedChunks.length) {
                    int chunkOffset;
                    // A non-null savedOffsets forced newOffsets to be allocated above.
                    if (savedOffsets != null) {
                        int offset = savedOffsets[savedIndex];
                        newOffsets[i] = offset;
                        chunkOffset = offset + savedCross;
                    } else {
                        chunkOffset = savedCross;
                    }
                    Chunk chunk = savedChunks[savedIndex];
                    if (chunk != null && chunk.length() > 0) {
                        int currentIndex = i + mergedStart - currentStart;
                        if (currentIndex > -1 && currentIndex < currentChunks.length && currentChunks[currentIndex] != null) {
                            // The new chunk starts extent past the held cross base, adjusted by
                            // the difference between the cross bases. For example, extent 8,
                            // savedCross 3, currentCross 3 and no offsets give 8 - 3 + 3 = 8, so a
                            // held chunk of length 5 is padded by 3 elements.
                            int padTo = extent - chunkOffset + currentCross;
                            if (currentOffsets != null) {
                                padTo += currentOffsets[currentIndex];
                            }
                            Chunk other = currentChunks[currentIndex];
                            if (chunk.length() < padTo) {
                                chunk = chunk.padWith(0, chunk.length(), this.emptyElement, padTo - chunk.length(), true);
                            }
                            merged[i] = chunk.concat(0, chunk.length(), other, 0, other.length(), true);
                            if (savedDual) {
                                if (savedMask.get(savedIndex)) {
                                    mergedMask.set(i, true);
                                    mergedMask.set(i + merged.length, true);
                                } else if (currentDual) {
                                    if (currentMask.get(currentIndex)) {
                                        mergedMask.set(i, true);
                                        mergedMask.set(i + merged.length, true);
                                    } else if (currentMask.get(currentIndex + currentChunks.length) || savedMask.get(savedIndex + savedChunks.length)) {
                                        mergedMask.set(i + merged.length, true);
                                    }
                                } else if (savedMask.get(savedIndex + savedChunks.length) || currentMask != null && currentMask.get(currentIndex)) {
                                    mergedMask.set(i + merged.length, true);
                                }
                            } else if (currentDual) {
                                if (currentMask.get(currentIndex)) {
                                    mergedMask.set(i, true);
                                    mergedMask.set(i + merged.length, true);
                                } else if (currentMask.get(currentIndex + currentChunks.length) || savedMask != null && savedMask.get(savedIndex)) {
                                    mergedMask.set(i + merged.length, true);
                                }
                            } else if (savedMask != null && savedMask.get(savedIndex) || currentMask != null && currentMask.get(currentIndex)) {
                                mergedMask.set(i, true);
                            }
                            continue;
                        }
                        // The held chunk is used alone; its offset was written before the chunk
                        // itself was checked.
                        merged[i] = chunk;
                        if (savedDual) {
                            if (savedMask.get(savedIndex)) {
                                mergedMask.set(i, true);
                                mergedMask.set(i + merged.length, true);
                            } else if (savedMask.get(savedIndex + savedChunks.length)) {
                                mergedMask.set(i + merged.length, true);
                            }
                        } else if (savedMask != null && savedMask.get(savedIndex)) {
                            mergedMask.set(currentDual ? i + merged.length : i, true);
                        }
                        continue;
                    }
                }
                // The held side is empty or absent here, so the new chunk is placed on its own;
                // any held offset written above for this row is overwritten below.
                int currentIndex = i + mergedStart - currentStart;
                if (currentIndex >= 0 && currentIndex < currentChunks.length && currentChunks[currentIndex] != null && currentChunks[currentIndex].length() >= 1) {
                    merged[i] = currentChunks[currentIndex];
                    if (currentDual) {
                        if (currentMask.get(currentIndex)) {
                            mergedMask.set(i, true);
                            mergedMask.set(i + merged.length, true);
                        } else if (currentMask.get(currentIndex + currentChunks.length)) {
                            mergedMask.set(i + merged.length, true);
                        }
                    } else if (currentMask != null && currentMask.get(currentIndex)) {
                        mergedMask.set(savedDual ? i + merged.length : i, true);
                    }
                    if (newOffsets == null) {
                        newOffsets = new int[merged.length];
                    }
                    // For example, extent 8, savedCross 3, currentCross 3 and no offsets give 8,
                    // placing the new chunk just past the held extent.
                    newOffsets[i] = extent - savedCross + currentCross + (currentOffsets == null ? 0 : currentOffsets[currentIndex]);
                }
            }
        }
        // The payload keeps the same four-slot layout that applyEdit builds.
        this.payload = new Object[] {merged, newOffsets, maxExtent, mergedMask};
        // Split handling matches applyEdit: the new renderer is built while this one holds the
        // merged payload, and then this one is reverted.
        if (needSplit) {
            BlockRenderer blockRenderer = new BlockRenderer(this, this.afterRegion(delta, horizontal));
            this.state = savedState;
            this.payload = savedPayload;
            this.baseX = savedBaseX;
            this.baseY = savedBaseY;
            return blockRenderer;
        }
        // The edge moves with the same axis flag used for the region, not its negation as in
        // applyEdit.
        this.moveEdge(delta, horizontal);
        return this;
    }

    /**
     * Filler element used to pad a chunk so that content concatenated after it lines up with its
     * position.
     */
    private final Item emptyElement;
    /**
     * Its extentX and extentY set how far the held content reaches when a region is appended after
     * it.
     */
    Bounds bounds;
    /**
     * Base coordinates: depending on the layout, one marks where chunk index 0 lies and the other
     * is the base that chunk offsets are measured from.
     */
    private int baseX = 0;
    private short baseY = 0;
    /**
     * Low nibble 4 means the horizontal layout; after collection, 5 signals an abort and 6 an
     * edge-only move, and applyMerge can also set 19, 20, 35 or 36.
     */
    private byte state = 0;
    /**
     * Read and written here as an Object[4]: the chunks, per-chunk offsets or null, an int extent,
     * and a mask or null.
     */
    private Object payload;
}
