/*
 * Chooses, reuses or builds the cached renderer for a rectangular region of one area and column,
 * and ranks cached renderers against each other. resolveOrCreate picks the area and column, then
 * resolveAt searches the owner's renderer cache, and in viewport mode first the root's viewport
 * cache. It looks for a same-bounds entry, an enclosing entry, or an overlapping or inner
 * candidate, and returns that entry's draw op, moves or reshapes a candidate, or creates a new
 * renderer. Several private predicates compare renderers by state code, offset into the region and
 * how many chunks isUsable accepts; isPreferredOver combines them. replaceCovered puts an evicted
 * or new entry in the slot of a cached entry it encloses.
 */
package com.belvovio.comparison.internal.formula.functions;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each instance pairs a region with an area index, a column index and a one-byte state code that
 * decides how payload is read. Going by the casts in this class, states 1, 2 and their 17, 18, 33,
 * 34 variants hold a single Chunk. States 3, 4 and their 19, 20, 35, 36 variants hold an Object[]
 * with a Chunk[] in slot 0 and a BitMask in slot 3. State 0 holds a Fragment.
 */
class BlockRenderer {
    /**
     * Area and column are fixed; every cache scan in resolveAt and replaceCovered matches entries
     * on both before comparing bounds.
     */
    final int areaIndex;
    final int columnIndex;
    /**
     * Region covered by this renderer; resolveAt's size arithmetic treats its end coordinates as
     * inclusive.
     */
    Bounds bounds;
    /**
     * Bit 16 and bit 32 mark variants that isMovable rejects, and bit 32 also selects the upper
     * half of the mask; bit 128 is a flag resolveAt clears on a reshapeTo result.
     */
    private byte state = 0;
    /**
     * baseX and baseY shift the origin used for offsets, which are measured from bounds.startX +
     * baseX (or startY + baseY): with region.startX 10, bounds.startX 4 and baseX 2 the region
     * starts at offset 4.
     */
    private int baseX = 0;
    private short baseY = 0;
    private Object payload;

    /**
     * Decides whether this enclosing renderer should replace other as the pick for region. States
     * 0 and 5 never win, 6 always wins, and unknown states lose; otherwise the pair of states
     * picks a rule. States ending in 1 or 3 measure along X with region.width(), those ending in 2
     * or 4 along Y with region.height(). Same-axis pairs compare usability or empty counts,
     * cross-axis pairs defer to the region's preference, and a Chunk state against an array state
     * asks isGapClear.
     */
    private boolean isPreferredOver(BlockRenderer other, Bounds region) {
        switch (this.state) {
            case 0:
                return false;
            case 1:
            case 17:
                switch (other.state) {
                    case 1:
                    case 17:
                        // Two single-chunk X states: this wins only when its own chunk is usable,
                        // whatever other holds.
                        return this.isUsable((Chunk) this.payload);
                    case 2:
                    case 18:
                    case 34:
                        // Across axes the region's preference decides: vertical keeps other,
                        // horizontal picks this, and with neither this chunk's usability breaks
                        // the tie.
                        return region.prefersVertical() ? false : (region.prefersHorizontal() ? true : this.isUsable((Chunk) this.payload));
                    case 3:
                    case 19:
                    case 35:
                        // This wins unless the X window straddles this renderer's origin, this
                        // renderer's chunk is unusable and every chunk of other inside the window
                        // is usable; other is the receiver, so its offset comes first.
                        return !other.isGapClear(this, region.startX - other.bounds.startX - other.baseX, region.startX - this.bounds.startX - this.baseX, region.width());
                    case 6:
                    case 33:
                        return false;
                    default:
                        return true;
                }
            case 2:
            case 18:
                switch (other.state) {
                    case 1:
                    case 17:
                    case 33:
                        // Mirror of the X case: vertical preference picks this, horizontal keeps
                        // other, else this chunk's usability decides.
                        return region.prefersVertical() ? true : (region.prefersHorizontal() ? false : this.isUsable((Chunk) this.payload));
                    case 2:
                    case 18:
                        return this.isUsable((Chunk) this.payload);
                    case 4:
                    case 20:
                    case 36:
                        // Same gap test as the X case, with Y offsets and region.height().
                        return !other.isGapClear(this, region.startY - other.bounds.startY - other.baseY, region.startY - this.bounds.startY - this.baseY, region.height());
                    case 6:
                    case 34:
                        return false;
                    default:
                        return true;
                }
            case 3:
            case 19:
            case 35:
                switch (other.state) {
                    case 1:
                    case 17:
                    case 33:
                        // This array state wins when the window straddles other's origin, other's
                        // single chunk is unusable and all of this renderer's chunks inside the
                        // window are usable.
                        return this.isGapClear(other, region.startX - this.bounds.startX - this.baseX, region.startX - other.bounds.startX - other.baseX, region.width());
                    case 2:
                    case 6:
                    case 18:
                    case 34:
                        return false;
                    case 3:
                    case 19:
                    case 35:
                        // Both hold chunk arrays on X: this wins when other has more unusable
                        // chunks in its window of the region.
                        return this.hasMoreEmptyThan(other, region.startX - this.bounds.startX - this.baseX, region.startX - other.bounds.startX - other.baseX, region.width());
                    case 4:
                    case 20:
                    case 36:
                        // Mixed axes with chunk arrays: canFitAt first checks the region's
                        // preference, then compares this renderer's X window with other's Y
                        // window.
                        return this.canFitAt(other, region.startX - this.bounds.startX - this.baseX, region.startY - other.bounds.startY - other.baseY, region);
                    default:
                        return true;
                }
            case 4:
            case 20:
            case 36:
                switch (other.state) {
                    case 1:
                    case 6:
                    case 17:
                    case 33:
                        return false;
                    case 2:
                    case 18:
                    case 34:
                        return this.isGapClear(other, region.startY - this.bounds.startY - this.baseY, region.startY - other.bounds.startY - other.baseY, region.height());
                    case 3:
                    case 19:
                    case 35:
                        // Called on other so that the X-axis renderer is canFitAt's receiver, as
                        // in the 3-versus-4 case.
                        return other.canFitAt(this, region.startX - other.bounds.startX - other.baseX, region.startY - this.bounds.startY - this.baseY, region);
                    case 4:
                    case 20:
                    case 36:
                        return this.hasMoreEmptyThan(other, region.startY - this.bounds.startY - this.baseY, region.startY - other.bounds.startY - other.baseY, region.height());
                    default:
                        return true;
                }
            case 5:
                return false;
            case 6:
                return true;
            case 33:
                switch (other.state) {
                    case 1:
                    case 6:
                    case 17:
                    case 33:
                        return false;
                    case 2:
                    case 18:
                    case 34:
                        // With neither preference this resolves to false, so state 33 beats a
                        // Y-axis chunk state only when the region prefers horizontal.
                        return region.prefersVertical() ? false : (region.prefersHorizontal() ? true : false);
                    case 3:
                    case 19:
                    case 35:
                        return !other.isGapClear(this, region.startX - other.bounds.startX - other.baseX, region.startX - this.bounds.startX - this.baseX, region.width());
                    default:
                        return true;
                }
            case 34:
                switch (other.state) {
                    case 1:
                    case 17:
                    case 33:
                        // Likewise state 34 beats an X-axis chunk state only when the region
                        // prefers vertical.
                        return region.prefersVertical() ? true : (region.prefersHorizontal() ? false : false);
                    case 2:
                    case 6:
                    case 18:
                    case 34:
                        return false;
                    case 4:
                    case 20:
                    case 36:
                        return !other.isGapClear(this, region.startY - other.bounds.startY - other.baseY, region.startY - this.bounds.startY - this.baseY, region.height());
                    default:
                        return true;
                }
            default:
                return false;
        }
    }

    /**
     * Variants with bit 16 or 32 set (17 to 20, 33 to 36) report false; resolveAt only caches a
     * clampTo result that is movable.
     */
    boolean isMovable() {
        switch (this.state) {
            case 17:
                return false;
            case 18:
                return false;
            case 19:
                return false;
            case 20:
                return false;
            case 33:
                return false;
            case 34:
                return false;
            case 35:
                return false;
            case 36:
                return false;
            default:
                return true;
        }
    }

    /**
     * Reports whether this renderer serves region without gaps. Single-chunk variants 17, 18, 33,
     * 34 never do. States 19/35 test the X span and 20/36 the Y span, passing when the mask has no
     * set bit there. Every other state answers true.
     */
    boolean coversRegion(Bounds region) {
        switch (this.state) {
            case 17:
                return false;
            case 18:
                return false;
            case 19:
            case 35:
                // Offset of the region into this renderer along X, with end exclusive. A window
                // wholly before the origin (end <= 0) needs no mask and counts as covered;
                // otherwise a negative start is clipped to 0.
                int start = region.startX - this.bounds.startX - this.baseX;
                int end = start + region.width();
                if (start < 0) {
                    if (end <= 0) {
                        return true;
                    }

                    start = 0;
                }

                BitMask mask = (BitMask) ((Object[]) this.payload)[3];
                // states 35 and 36 use the upper half of the mask
                if (this.state == 35) {
                    int half = mask.size() >> 1;
                    start += half;
                    end += half;
                }

                // End is clamped to the mask length before the window is passed to anySet as start
                // and length.
                if (end > mask.size()) {
                    end = mask.size();
                }

                return !mask.anySet(start, end - start);
            case 20:
            case 36:
                // Same window logic along Y with region.height(), reusing the variables of the X
                // case.
                start = region.startY - this.bounds.startY - this.baseY;
                end = start + region.height();
                if (start < 0) {
                    if (end <= 0) {
                        return true;
                    }

                    start = 0;
                }

                mask = (BitMask) ((Object[]) this.payload)[3];
                if (this.state == 36) {
                    int half = mask.size() >> 1;
                    start += half;
                    end += half;
                }

                if (end > mask.size()) {
                    end = mask.size();
                }

                return !mask.anySet(start, end - start);
            case 33:
                return false;
            case 34:
                return false;
            default:
                return true;
        }
    }

    /**
     * Mask test for a window given as offset and length. A window ending at or before 0 is clear;
     * a negative offset is clipped by shortening length, so offset -2 with length 5 becomes offset
     * 0 with length 3.
     */
    private boolean isRangeClear(int offset, int length) {
        if (offset < 0) {
            if (offset + length <= 0) {
                return true;
            }

            length += offset;
            offset = 0;
        }

        BitMask mask = (BitMask) ((Object[]) this.payload)[3];
        // Masks for states with bit 32 set (33 to 36) are read from their upper half.
        if ((this.state & 255 & 48) == 32) {
            offset += mask.size() >> 1;
        }

        // A one-cell window reads a single bit; longer windows go through anySet, whose second
        // argument is offset when offset + length fits and mask.size() - length otherwise.
        return length == 1 ? !mask.get(offset) : !mask.anySet(offset, offset + length <= mask.size() ? offset : mask.size() - length);
    }

    /**
     * Rejects a span over 4 when more than 2 chunks remain from index; otherwise accepts when
     * other's single chunk is unusable or this renderer's chunk at index is usable.
     */
    private boolean canTakeChunkAt(BlockRenderer other, int index, int span) {
        Chunk[] chunks = (Chunk[]) ((Object[]) this.payload)[0];
        if (span > 4 && chunks.length - index > 2) {
            return false;
        } else {
            return !this.isUsable((Chunk) other.payload) || this.isUsable(chunks[index]);
        }
    }

    /**
     * Places other's chunk array at offset within this renderer's chunks. Returns true early when
     * the placement misses this array, when fewer than half of other's chunks are usable, or when
     * this renderer's usable chunks in the overlap, doubled, exceed other's usable count;
     * otherwise true only if other sticks out past either end.
     */
    private boolean isWeakOverlapAt(BlockRenderer other, int offset) {
        Chunk[] chunks = (Chunk[]) ((Object[]) this.payload)[0];
        if (offset >= chunks.length) {
            return true;
        } else {
            Chunk[] otherChunks = (Chunk[]) ((Object[]) other.payload)[0];
            // The test is strict, so an array ending exactly at 0 goes on to the counts with an
            // empty overlap.
            if (offset + otherChunks.length < 0) {
                return true;
            } else {
                int otherUsable = 0;

                for (Chunk chunk : otherChunks) {
                    if (this.isUsable(chunk)) {
                        ++otherUsable;
                    }
                }

                // Half test by shifting: 4 chunks with 1 usable gives 2 < 4, so true.
                if (otherUsable << 1 < otherChunks.length) {
                    return true;
                } else {
                    // Only the overlapping part of this renderer's array is counted.
                    int end = Math.min(offset + otherChunks.length, chunks.length);
                    int usable = 0;

                    for (int i = Math.max(0, offset); i < end; ++i) {
                        if (this.isUsable(chunks[i])) {
                            ++usable;
                        }
                    }

                    // Example: other has 4 chunks with 3 usable; 2 usable here gives 4 > 3, so
                    // true, while 1 gives 2 and falls to the bounds check.
                    if (usable << 1 > otherUsable) {
                        return true;
                    } else {
                        return offset < 0 || offset + otherChunks.length > chunks.length;
                    }
                }
            }
        }
    }

    /**
     * True when fewer than half of other's chunks pass this renderer's isUsable: 5 chunks with 2
     * usable gives 4 < 5. An empty array gives 0 < 0, false.
     */
    private boolean isMostlyUnusable(BlockRenderer other) {
        Chunk[] chunks = (Chunk[]) ((Object[]) other.payload)[0];
        int usable = 0;

        for (Chunk chunk : chunks) {
            if (this.isUsable(chunk)) {
                ++usable;
            }
        }

        return usable << 1 < chunks.length;
    }

    /**
     * True only when the window starts at or before other's origin and reaches past it
     * (otherOffset -2, length 5 covers -2 to 2), other's single chunk is unusable, and every chunk
     * of this renderer in [offset, offset + length), clipped to the array, is usable. An empty
     * clipped window passes.
     */
    private boolean isGapClear(BlockRenderer other, int offset, int otherOffset, int length) {
        if (otherOffset <= 0 && otherOffset + length > 0) {
            if (!this.isUsable((Chunk) other.payload)) {
                Chunk[] chunks = (Chunk[]) ((Object[]) this.payload)[0];
                int end = Math.min(offset + length, chunks.length);
                int i = Math.max(0, offset);

                while (true) {
                    if (i >= end) {
                        return true;
                    }

                    if (!this.isUsable(chunks[i])) {
                        break;
                    }

                    ++i;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Counts unusable chunks in each renderer's window of the same length, clipped to its array,
     * and returns true when other has more. A window wholly before its origin or past its array
     * ends the test early, true when it is this renderer's and false when it is other's, checked
     * in the order this-before, other-before, this-past, other-past.
     */
    private boolean hasMoreEmptyThan(BlockRenderer other, int offset, int otherOffset, int length) {
        int end = offset + length;
        if (end <= 0) {
            return true;
        } else {
            int otherEnd = otherOffset + length;
            if (otherEnd <= 0) {
                return false;
            } else {
                Chunk[] chunks = (Chunk[]) ((Object[]) this.payload)[0];
                if (offset >= chunks.length) {
                    return true;
                } else {
                    Chunk[] otherChunks = (Chunk[]) ((Object[]) other.payload)[0];
                    if (otherOffset >= otherChunks.length) {
                        return false;
                    } else {
                        if (offset < 0) {
                            offset = 0;
                        }

                        if (otherOffset < 0) {
                            otherOffset = 0;
                        }

                        if (end > chunks.length) {
                            end = chunks.length;
                        }

                        if (otherEnd > otherChunks.length) {
                            otherEnd = otherChunks.length;
                        }

                        int empty = 0;

                        int i;
                        for (i = offset; i < end; ++i) {
                            if (!this.isUsable(chunks[i])) {
                                ++empty;
                            }
                        }

                        int otherEmpty = 0;

                        for (i = otherOffset; i < otherEnd; ++i) {
                            // This renderer's isUsable is also applied to other's chunks, so both
                            // counts use the same test.
                            if (!this.isUsable(otherChunks[i])) {
                                ++otherEmpty;
                            }
                        }

                        return otherEmpty > empty;
                    }
                }
            }
        }
    }

    /**
     * Like hasMoreEmptyThan but across axes: this renderer's window is region.width() long from
     * offset, other's is region.height() long from otherOffset. A vertical preference answers true
     * and a horizontal one false before any counting.
     */
    private boolean canFitAt(BlockRenderer other, int offset, int otherOffset, Bounds region) {
        if (region.prefersVertical()) {
            return true;
        } else if (region.prefersHorizontal()) {
            return false;
        } else {
            int end = offset + region.width();
            if (end <= 0) {
                return true;
            } else {
                int otherEnd = otherOffset + region.height();
                if (otherEnd <= 0) {
                    return false;
                } else {
                    Chunk[] chunks = (Chunk[]) ((Object[]) this.payload)[0];
                    if (offset >= chunks.length) {
                        return true;
                    } else {
                        Chunk[] otherChunks = (Chunk[]) ((Object[]) other.payload)[0];
                        if (otherOffset >= otherChunks.length) {
                            return false;
                        } else {
                            if (offset < 0) {
                                offset = 0;
                            }

                            if (otherOffset < 0) {
                                otherOffset = 0;
                            }

                            if (end > chunks.length) {
                                end = chunks.length;
                            }

                            if (otherEnd > otherChunks.length) {
                                otherEnd = otherChunks.length;
                            }

                            int empty = 0;

                            int i;
                            for (i = offset; i < end; ++i) {
                                if (!this.isUsable(chunks[i])) {
                                    ++empty;
                                }
                            }

                            int otherEmpty = 0;

                            for (i = otherOffset; i < otherEnd; ++i) {
                                if (!this.isUsable(otherChunks[i])) {
                                    ++otherEmpty;
                                }
                            }

                            if (otherEmpty > empty) {
                                return true;
                            } else {
                                // When other is not emptier, a region less than twice as wide as
                                // high still counts as a fit: width 5, height 3 gives 5 < 6, true,
                                // while width 6 gives false.
                                return region.width() < region.height() << 1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the fragment for kind over its viewport, at the anchor's area and column when kind
     * finds one, else at the owner's active area and the context's active column.
     */
    static Fragment resolveOrCreate(EvalContext context, FragmentKind kind, boolean force) {
        Anchor anchor = kind.findAnchor(context);
        // Anchor area and column are masked with 0xffff, so they are read as unsigned 16-bit
        // values.
        return anchor != null ? resolveAt(context, anchor.area & 0xffff, anchor.column & 0xffff, kind.getViewport(), kind, force) : resolveAt(context, context.owner.activeArea, context.activeColumn, kind.getViewport(), kind, force);
    }

    /**
     * Returns the fragment for region in area and column, preferring cached work. An empty cache
     * creates directly. In viewport mode the viewport cache is searched first. One pass over the
     * cache then records a state-0 same-bounds entry, the best enclosing entry, the best overlap
     * or inner candidate and the inner entries, tried as enclosing, candidate, same bounds, before
     * creating. force or context.forceRefresh makes a new state-0 renderer refresh instead of
     * returning its bare fragment.
     */
    static Fragment resolveAt(EvalContext context, int area, int column, Bounds region, FragmentKind kind, boolean force) {
        boolean viewportMode = context.owner.viewportMode;
        RendererCache cache = context.owner.getRendererCache();
        if (cache.isEmpty()) {
            BlockRenderer created = new BlockRenderer(Bounds.copyOf(region), area, column, context);
            // A new renderer with a nonzero state can draw at once; state 0 means it only holds a
            // Fragment.
            if (created.state != 0) {
                cache.put(created);
                return created.buildDrawOp(kind, context, false);
            }

            // Without force or a forced refresh the bare fragment is returned and the renderer
            // cached as is.
            if (!force && !context.forceRefresh) {
                cache.put(created);
                return (Fragment) created.payload;
            }

            if (!viewportMode) {
                created.refreshState(context);
                cache.put(created);
                return created.buildDrawOp(kind, context, false);
            }

            // A grouped renderer goes to the root's viewport cache. This cache gets a
            // fragment-backed renderer when kind contains the region, or one over the viewport
            // otherwise. An ungrouped renderer falls through to be cached here.
            if (kind.containsRegion(region)) {
                Fragment fragment = (Fragment) created.payload;
                created.refreshState(context);
                if (created.isGrouped()) {
                    context.owner.root.getViewportCache().put(created);
                    cache.put(new BlockRenderer(Bounds.copyOf(region), area, column, fragment));
                    return created.buildDrawOp(kind, context, false);
                }
            } else {
                created.refreshState(context);
                if (created.isGrouped()) {
                    context.owner.root.getViewportCache().put(created);
                    BlockRenderer visible = new BlockRenderer(kind.getViewport(), area, column, context);
                    cache.put(visible);
                    // The viewport renderer draws when it has a state; otherwise the full-region
                    // renderer draws.
                    return visible.state != 0 ? visible.buildDrawOp(kind, context, false) : created.buildDrawOp(kind, context, false);
                }
            }

            cache.put(created);
            return created.buildDrawOp(kind, context, false);
        }

        Bounds viewport = Bounds.EMPTY;
        // viewport stays Bounds.EMPTY outside viewport mode and is only read on viewport-mode
        // paths.
        if (viewportMode) {
            viewport = kind.getViewport();
            RendererCache viewportCache = context.owner.root.getViewportCache();
            if (!viewportCache.isEmpty()) {
                Iterator iterator = viewportCache.iterator();
                // Set once, to twice the viewport area, when the first unrefreshed enclosing entry
                // is met.
                long areaLimit = -1L;

                while (iterator.hasNext()) {
                    BlockRenderer entry = (BlockRenderer) iterator.next();
                    if (entry.areaIndex == area && entry.columnIndex == column) {
                        int relation = entry.bounds.relationTo(viewport);
                        // Relation 1: the entry is touched, refreshed if still in state 0, and
                        // drawn.
                        if (relation == 1) {
                            viewportCache.touch(entry);
                            if (entry.state == 0) {
                                entry.refreshState(context);
                            }

                            return entry.buildDrawOp(kind, context, false);
                        }

                        // Relation 4, which the main scan treats as enclosing: a state-0 entry
                        // over twice the viewport area is skipped rather than refreshed, so a
                        // viewport area of 100 allows entries up to 200.
                        if (relation == 4) {
                            if (entry.state == 0) {
                                if (areaLimit < 0L) {
                                    areaLimit = viewport.area() << 1;
                                }

                                if (entry.bounds.area() > areaLimit) {
                                    continue;
                                }

                                entry.refreshState(context);
                            }

                            viewportCache.touch(entry);
                            return entry.buildDrawOp(kind, context, false);
                        }
                    }
                }
            }
        }

        BlockRenderer sameBounds = null;
        BlockRenderer enclosing = null;
        Iterator iterator = cache.iterator();
        ArrayList inner = null;
        BlockRenderer candidate = null;
        // Candidates must beat roughly half the region: a region area of 40 starts this at 19, so
        // an overlap of 20 cells qualifies. Only entries with a nonzero state raise it.
        long bestArea = (region.area() >> 1) - 1L;
        int candidateInside = 0;

        while (iterator.hasNext()) {
            BlockRenderer entry = (BlockRenderer) iterator.next();
            if (entry.areaIndex == area && entry.columnIndex == column) {
                switch (entry.bounds.relationTo(region)) {
                    // Relation 1: a state-0 entry is kept as sameBounds for later. A drawable one
                    // is returned at once, unless viewport mode finds it does not cover the
                    // viewport; then a new viewport renderer goes to the viewport cache instead.
                    case 1:
                        if (entry.state == 0) {
                            sameBounds = entry;
                            continue;
                        }

                        if (viewportMode) {
                            if (entry.coversRegion(viewport)) {
                                cache.touch(entry);
                                return entry.buildDrawOp(kind, context, true);
                            }

                            BlockRenderer visible = new BlockRenderer(viewport, area, column, context);
                            context.owner.root.getViewportCache().put(visible);
                            return visible.state != 0 ? visible.buildDrawOp(kind, context, false) : (Fragment) visible.payload;
                        }

                        cache.touch(entry);
                        return entry.buildDrawOp(kind, context, true);
                    case 2:
                        // Relation 2, partial overlap. Viewport mode skips states 0, 5 and every
                        // bit-16 and bit-32 variant; state 5 is never a candidate in either mode.
                        if (viewportMode) {
                            switch (entry.state) {
                                case 0:
                                case 5:
                                case 17:
                                case 18:
                                case 19:
                                case 20:
                                case 33:
                                case 34:
                                case 35:
                                case 36:
                                    continue;
                                default:
                                    break;
                            }
                        }

                        if (entry.state != 5) {
                            // Intersection size with inclusive end coordinates, hence the + 1 on
                            // each side.
                            int overlap = (Math.min(entry.bounds.endX, region.endX) - Math.max(entry.bounds.startX, region.startX) + 1)
                                    * (Math.min(entry.bounds.endY, region.endY) - Math.max(entry.bounds.startY, region.startY) + 1);
                            // Accept when the overlap beats bestArea and half the growth from the
                            // entry to the union's bounding box is less than the uncovered part of
                            // the region. Example: entry 0..9 by 0..9 (100 cells), region 5..14 by
                            // 0..9: overlap 50 > 49, bounding box 150, (150 - 100) >> 1 = 25 < 100
                            // - 50, so it qualifies.
                            if (overlap > bestArea && (Math.max(entry.bounds.endX, region.endX) - Math.min(entry.bounds.startX, region.startX) + 1)
                                    * (Math.max(entry.bounds.endY, region.endY) - Math.min(entry.bounds.startY, region.startY) + 1) - entry.bounds.area()
                                    >> 1 < region.area() - overlap) {
                                // A drawable entry becomes the candidate and raises the bar; a
                                // state-0 entry only fills an empty candidate slot without raising
                                // it.
                                if (entry.state != 0) {
                                    bestArea = overlap;
                                    candidate = entry;
                                    candidateInside = 0;
                                    continue;
                                }

                                if (candidate == null) {
                                    candidate = entry;
                                }
                            }
                        }

                        continue;
                    // Relation 3, entries treated as inside the region. Every entry not skipped in
                    // viewport mode joins inner. One that shares a corner with the region and is
                    // larger than bestArea can become the candidate with candidateInside set.
                    case 3:
                        {
                            if (viewportMode) {
                                switch (entry.state) {
                                    case 0:
                                    case 5:
                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                    case 33:
                                    case 34:
                                    case 35:
                                    case 36:
                                        continue;
                                    default:
                                        break;
                                }
                            }

                            if (inner == null) {
                                inner = new ArrayList(4);
                            }

                            com.belvovio.comparison.internal.formula.functions.util.collections.lists.ListHelper.add(inner, entry);
                            // Corner test: the entry's start or end X matches the region's, and so
                            // does its start or end Y.
                            if (entry.state != 5 && (entry.bounds.startX == region.startX
                                    && (entry.bounds.startY == region.startY || entry.bounds.endY == region.endY)
                                    || entry.bounds.endX == region.endX && (entry.bounds.startY == region.startY || entry.bounds.endY == region.endY))) {
                                long entryArea = entry.bounds.area();
                                if (entryArea > bestArea) {
                                    if (entry.state != 0) {
                                        bestArea = entryArea;
                                        candidate = entry;
                                        candidateInside = 1;
                                        continue;
                                    }

                                    if (candidate == null) {
                                        candidate = entry;
                                    }
                                }
                            }

                            continue;
                        }
                    case 4:
                        // Relation 4, enclosing: only states other than 0 and 5, and in viewport
                        // mode only those covering the viewport; among several, isPreferredOver
                        // decides whether the newer one replaces the current pick.
                        if (entry.state != 0 && entry.state != 5 && (!viewportMode || entry.coversRegion(viewport)) && (enclosing == null || entry.isPreferredOver(enclosing, region))) {
                            enclosing = entry;
                        }

                        continue;
                    default:
                        continue;
                }
            }
        }

        if (enclosing != null) {
            // When a same-bounds placeholder exists, both are removed and enclosing alone is put
            // back; otherwise enclosing is just touched.
            if (sameBounds != null) {
                ArrayList stale = new ArrayList(2);
                com.belvovio.comparison.internal.formula.functions.util.collections.lists.ListHelper.add(stale, enclosing);
                com.belvovio.comparison.internal.formula.functions.util.collections.lists.ListHelper.add(stale, sameBounds);
                cache.removeAll(stale);
                cache.put(enclosing);
            } else {
                cache.touch(enclosing);
            }

            return enclosing.buildDrawOp(kind, context, true);
        }

        // candidateInside is 1 only when the last drawable winner came from relation 3, so
        // candidate is non-null with a nonzero state here. A null from moveTo falls through to the
        // later paths.
        if (candidateInside != 0) {
            candidate.advanceState(context);
            BlockRenderer moved = candidate.moveTo(region, context);
            if (moved != null) {
                // A different object from moveTo goes to the viewport cache and candidate stays
                // cached; the same object replaces the same-bounds placeholder.
                if (moved != candidate) {
                    context.owner.root.getViewportCache().put(moved);
                    return moved.buildDrawOp(kind, context, false);
                }

                if (sameBounds != null) {
                    cache.remove(sameBounds);
                }

                cache.touch(candidate);
                return candidate.buildDrawOp(kind, context, false);
            }
        } else if (candidate != null && candidate.state != 0) {
            candidate.advanceState(context);
            BlockRenderer reshaped = candidate.reshapeTo(region, context);
            if (reshaped != null) {
                // the high bit routes the result to the viewport cache
                if ((reshaped.state & 255 & 128) != 0) {
                    reshaped.state = (byte) (reshaped.state & 255 & 127);
                    context.owner.root.getViewportCache().put(reshaped);
                    return reshaped.buildDrawOp(kind, context, false);
                }

                if (sameBounds != null) {
                    cache.remove(sameBounds);
                    if (reshaped == candidate) {
                        cache.touch(reshaped);
                    } else {
                        cache.put(reshaped);
                    }
                } else if (reshaped == candidate) {
                    cache.touch(reshaped);
                } else {
                    // put may return an entry it evicted; replaceCovered gives that entry the slot
                    // of a cached entry it encloses, if there is one.
                    BlockRenderer evicted = (BlockRenderer) cache.put(reshaped);
                    if (evicted != null) {
                        replaceCovered(evicted, cache, null);
                    }
                }

                return reshaped.buildDrawOp(kind, context, false);
            }
        }

        // Same-bounds fallback: a fragment that is no longer current is refreshed and stored back
        // into payload before the state is recomputed.
        if (sameBounds != null) {
            Fragment fragment = (Fragment) sameBounds.payload;
            if (!fragment.isCurrent()) {
                fragment = fragment.refresh(context);
                sameBounds.payload = fragment;
            }

            sameBounds.refreshState(context);
            cache.touch(sameBounds);
            if (viewportMode) {
                if (sameBounds.coversRegion(viewport)) {
                    return sameBounds.buildDrawOp(kind, context, false);
                }

                // If kind contains the region, a fragment-backed renderer goes to the viewport
                // cache and the fragment is returned with pending cleared.
                if (kind.containsRegion(region)) {
                    context.owner.root.getViewportCache().put(new BlockRenderer(Bounds.copyOf(region), area, column, fragment));
                    fragment.setPending(false);
                    return fragment;
                }

                // Otherwise a copy clamped to the viewport is cached only when clampTo returns one
                // and it is movable; any entry that put evicts goes to replaceCovered.
                BlockRenderer clamped = sameBounds.clampTo(viewport);
                if (clamped != null && clamped.isMovable()) {
                    BlockRenderer evicted = (BlockRenderer) cache.put(clamped);
                    cache.touch(sameBounds);
                    if (evicted != null) {
                        replaceCovered(evicted, cache, null);
                    }

                    return clamped.buildDrawOp(kind, context, false);
                }

                // Last resort: a fresh renderer over the viewport, kept in the viewport cache; its
                // fragment is returned when it has state 0.
                BlockRenderer visible = new BlockRenderer(viewport, area, column, context);
                context.owner.root.getViewportCache().put(visible);
                return visible.state != 0 ? visible.buildDrawOp(kind, context, false) : (Fragment) visible.payload;
            }

            return sameBounds.buildDrawOp(kind, context, false);
        }

        // Nothing reusable: create a renderer for a copy of the region and cache it. An entry that
        // put evicts is re-slotted by replaceCovered only when its state is neither 0 nor 5.
        BlockRenderer created = new BlockRenderer(Bounds.copyOf(region), area, column, context);
        BlockRenderer evicted = (BlockRenderer) cache.put(created);
        if (created.state != 0) {
            if (evicted != null && evicted.state != 0 && evicted.state != 5) {
                replaceCovered(evicted, cache, null);
            }

            if (viewportMode) {
                return created.buildDrawOp(kind, context, false);
            }

            return created.buildDrawOp(kind, context, false);
        }

        // Without force, a forced refresh or any candidate from the scan, the bare fragment is
        // returned unrefreshed.
        if (!force && !context.forceRefresh && candidate == null) {
            if (evicted != null && evicted.state != 0 && evicted.state != 5) {
                replaceCovered(evicted, cache, null);
            }

            return (Fragment) created.payload;
        }

        // The fragment is marked pending before refreshState; the viewport path below clears it
        // again when it returns the fragment.
        Fragment fragment = (Fragment) created.payload;
        fragment.setPending(true);
        created.refreshState(context);
        // Only inner entries that the new renderer precedes are kept, to be dropped from the cache
        // below; walking from the end keeps remove(i) from shifting entries not yet visited.
        if (inner != null) {
            for (int i = inner.size() - 1; i > -1; --i) {
                if (!created.precedes((BlockRenderer) inner.get(i))) {
                    inner.remove(i);
                }
            }
        }

        // With an evicted drawable entry, inner becomes replaceCovered's extra list and is removed
        // only if that entry finds an enclosed target; otherwise inner is removed directly.
        if (evicted != null && evicted.state != 0 && evicted.state != 5) {
            replaceCovered(evicted, cache, inner);
        } else if (inner != null && inner.size() > 0) {
            cache.removeAll(inner);
        }

        // Same viewport handling as the same-bounds fallback, applied to the new renderer.
        if (viewportMode) {
            if (created.coversRegion(viewport)) {
                return created.buildDrawOp(kind, context, false);
            }

            if (kind.containsRegion(region)) {
                context.owner.root.getViewportCache().put(new BlockRenderer(Bounds.copyOf(region), area, column, fragment));
                fragment.setPending(false);
                return fragment;
            }

            BlockRenderer clamped = created.clampTo(viewport);
            if (clamped != null && clamped.isMovable()) {
                BlockRenderer replaced = (BlockRenderer) cache.put(clamped);
                cache.touch(created);
                if (replaced != null) {
                    replaceCovered(replaced, cache, null);
                }

                return clamped.buildDrawOp(kind, context, false);
            }

            BlockRenderer visible = new BlockRenderer(viewport, area, column, context);
            context.owner.root.getViewportCache().put(visible);
            return visible.state != 0 ? visible.buildDrawOp(kind, context, false) : (Fragment) visible.payload;
        }

        return created.buildDrawOp(kind, context, false);
    }

    /**
     * Finds cached entries of the same area and column that entry encloses (relation 4 from
     * entry's side) and that entry precedes. The first is replaced in place by entry; the rest are
     * removed along with any passed extras. Returns the slot index, or -1 when nothing qualifies,
     * and then extras are not removed.
     */
    private static int replaceCovered(BlockRenderer entry, RendererCache cache, ArrayList extras) {
        Iterator iterator = cache.iterator();
        BlockRenderer target = null;

        while (iterator.hasNext()) {
            BlockRenderer other = (BlockRenderer) iterator.next();
            if (other.areaIndex == entry.areaIndex && other.columnIndex == entry.columnIndex && entry.bounds.relationTo(other.bounds) == 4 && entry.precedes(other)) {
                if (target == null) {
                    target = other;
                } else {
                    // A list is created only when the caller passed none; a caller's list is
                    // appended to directly.
                    if (extras == null) {
                        extras = new ArrayList(4);
                    }

                    com.belvovio.comparison.internal.formula.functions.util.collections.lists.ListHelper.add(extras, other);
                }
            }
        }

        if (target == null) {
            return -1;
        } else {
            // entry is stored at target's index in place of target.
            int index = cache.indexOf(target);
            cache.set(index, entry);
            if (extras != null) {
                if (extras.size() > 1) {
                    cache.removeAll(extras);
                } else if (extras.size() > 0) {
                    cache.remove(extras.get(0));
                }
            }

            return index;
        }
    }
}
