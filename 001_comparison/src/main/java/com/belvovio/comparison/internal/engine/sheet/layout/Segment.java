/*
 * Finds or builds a segment, meaning a box of cells tied to one column and row with a kind byte
 * and a payload, and returns a cursor view of it for a formula operand. acquireAt searches the
 * pass's entry list, and in global mode also the owner's global list, for segments at the same
 * position. Based on how their bounds relate to the requested box, it reuses, contains, restricts,
 * merges or creates one. It also keeps both lists up to date through push, touch, remove and
 * in-place replacement. The private tests compare bit-map ranges and counts of present cells
 * between two segments.
 */
package com.belvovio.comparison.internal.engine.sheet.layout;

import com.belvovio.comparison.internal.engine.sheet.layout.common.collections.util.ContinuationWriter;
import java.util.ArrayList;
import java.util.Iterator;

// Segment of cells bound to a cell position. This part holds the tests that decide whether
// a segment can be placed over, joined with or reused for another one, and the routines that
// acquire a segment for a cell position.
class Segment
{
    /**
     * Column and row key every lookup: acquireAt and replaceEntry skip any entry whose column or
     * row differs, so segments of different positions never compete.
     */
    final int column;
    final int row;
    /**
     * The covered area, compared against requested boxes through relationTo and used as the origin
     * for bit-map indexing in canPlaceAt.
     */
    Box bounds;
    /**
     * Horizontal and vertical shifts subtracted, after the bounds origin, from a box edge to get
     * its index in the bit map.
     */
    private int offsetX = 0;
    private short offsetY = 0;
    /**
     * Kind 0 marks a segment whose payload is a bare Cursor (acquireAt casts it so); kinds 17 to
     * 20 and 33 to 36 carry an Object array with a BitMap at index 3; bit 0x80 is a flag acquireAt
     * clears before pushing to the global list.
     */
    private byte kind = (byte) 0;
    private Object payload;

    /**
     * Returns false outright for kinds 17, 18, 33 and 34. Kinds 19 and 35 test the box's
     * horizontal span against the bit map, and 20 and 36 its vertical span. The box fits only if
     * no bit in that span is set. Every other kind accepts any box.
     */
    boolean canPlaceAt(Box box) {
        switch (this.kind) {
            case 17:
            case 18:
            case 33:
            case 34:
                return false;
            case 19:
            case 35: {
                // Example: bounds.left 10, offsetX 2, box.left 15, width 3 gives i1 = 3 and i2 =
                // 6, so bits 3 to 5 are tested as a range of length 3.
                int i1 = box.left - this.bounds.left - this.offsetX;
                int i2 = i1 + box.width();
                // A span starting before the map either lies wholly before it (end at or below 0,
                // nothing to collide with) or is clipped to start at 0.
                if (i1 < 0) {
                    if (i2 <= 0)
                        return true;
                    i1 = 0;
                }
                BitMap bits = (BitMap) ((Object[]) this.payload)[3];
                // Kinds 35 and 36 index the upper half of the map: with 16 bits, half is 8 and
                // index 3 becomes 11.
                if (this.kind == 35) {
                    int half = bits.size() >> 1;
                    i1 += half;
                    i2 += half;
                }
                // The end is clamped to the map size so testRange never reads past the last bit.
                if (i2 > bits.size())
                    i2 = bits.size();
                return !bits.testRange(i1, i2 - i1);
            }
            case 20:
            case 36: {
                // Same computation as the horizontal case, using top, offsetY and height.
                int i1 = box.top - this.bounds.top - this.offsetY;
                int i2 = i1 + box.height();
                if (i1 < 0) {
                    if (i2 <= 0)
                        return true;
                    i1 = 0;
                }
                BitMap bits = (BitMap) ((Object[]) this.payload)[3];
                if (this.kind == 36) {
                    int half = bits.size() >> 1;
                    i1 += half;
                    i2 += half;
                }
                if (i2 > bits.size())
                    i2 = bits.size();
                return !bits.testRange(i1, i2 - i1);
            }
        }
        return true;
    }

    /**
     * Here i2 is a length, not an end index. A start before the map drops the part below 0: i1 =
     * -2, i2 = 5 becomes i1 = 0, i2 = 3. A range wholly below 0 counts as clear.
     */
    private boolean isRangeClear(int i1, int i2) {
        if (i1 < 0) {
            if (i1 + i2 <= 0)
                return true;
            i2 += i1;
            i1 = 0;
        }
        BitMap bits = (BitMap) ((Object[]) this.payload)[3];
        // kinds with 0x20 in this mask use the second half of the bit map
        switch (this.kind & 0xff & 0x30) {
            // Kinds 33 to 36 carry 0x20 in this mask (35 is 0x23), while 17 to 20 carry 0x10 and
            // stay in the lower half.
            case 0x20:
                i1 += bits.size() >> 1;
        }
        // A single index is tested directly. Longer ranges are cut so they end at the map size.
        if (i2 == 1)
            return !bits.test(i1);
        return !bits.testRange(i1, i1 + i2 <= bits.size() ? i2 : bits.size() - i1);
    }

    /**
     * Treats the other segment's payload as a single Cell. Refuses when i2 exceeds 4 and more than
     * two cells of this segment lie from i1 to the end. Otherwise joining is allowed unless the
     * other cell is present while this segment's cell at i1 is missing.
     */
    private boolean canJoin(Segment other, int i1, int i2) {
        Cell[] cells = (Cell[]) ((Object[]) this.payload)[0];
        if (i2 > 4 && cells.length - i1 > 2)
            return false;
        return !isPresent((Cell) other.payload) || isPresent(cells[i1]);
    }

    /**
     * i1 is where the other segment's cells start within this one. Returns true when the other
     * starts past this segment's end or ends before index 0. It also returns true when fewer than
     * half of the other's cells are present, or when this segment has more than half that many
     * present cells under the overlap. Otherwise it returns true when the other sticks out on
     * either side. False remains only for a fully inside, mostly present other that this segment
     * covers poorly.
     */
    private boolean acceptsAt(Segment other, int i1) {
        Cell[] cells = (Cell[]) ((Object[]) this.payload)[0];
        if (i1 >= cells.length)
            return true;
        Cell[] otherCells = (Cell[]) ((Object[]) other.payload)[0];
        if (i1 + otherCells.length < 0)
            return true;
        int i2 = 0;
        for (Cell cell : otherCells) {
            if (isPresent(cell))
                i2++;
        }
        // Example: 5 cells with 2 present gives 4 < 5, so the other is mostly missing and
        // accepted.
        if (i2 << 1 < otherCells.length)
            return true;
        int i3 = Math.min(i1 + otherCells.length, cells.length);
        int i4 = 0;
        for (int i5 = Math.max(0, i1); i5 < i3; i5++) {
            if (isPresent(cells[i5]))
                i4++;
        }
        // Example: the other has 4 present cells; 3 present here under the overlap gives 6 > 4, so
        // it is accepted.
        if (i4 << 1 > i2)
            return true;
        if (i1 < 0 || i1 + otherCells.length > cells.length)
            return true;
        return false;
    }

    /**
     * Only the other segment's cells are inspected. With 3 of 6 present, 6 < 6 is false, so
     * exactly half present does not count as mostly missing.
     */
    private boolean isMostlyMissing(Segment other) {
        Cell[] cells = (Cell[]) ((Object[]) other.payload)[0];
        int i1 = 0;
        for (Cell cell : cells) {
            if (isPresent(cell))
                i1++;
        }
        return i1 << 1 < cells.length;
    }

    /**
     * Applies only when the window starting at i2 with length i3 covers index 0. The other payload
     * is read as a single Cell, which must be absent. Then every cell of this segment in the
     * clipped window from i1 must be present. An empty clipped window yields true.
     */
    private boolean isFilledOver(Segment other, int i1, int i2, int i3) {
        if (i2 <= 0 && i2 + i3 > 0) {
            if (isPresent((Cell) other.payload))
                return false;
            Cell[] cells = (Cell[]) ((Object[]) this.payload)[0];
            i3 = Math.min(i1 + i3, cells.length);
            for (int i4 = Math.max(0, i1); i4 < i3; i4++) {
                if (!isPresent(cells[i4]))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Compares two windows of equal length i3, one from i1 in this segment and one from i2 in the
     * other. The early checks run in this order: a window of this segment lying wholly before 0 or
     * past its end returns true, and the same for the other returns false. Then both windows are
     * clipped and their missing cells counted. True means the other has strictly more missing.
     */
    private boolean hasMoreMissing(Segment other, int i1, int i2, int i3) {
        int i4 = i1 + i3;
        if (i4 <= 0)
            return true;
        int i5 = i2 + i3;
        if (i5 <= 0)
            return false;
        Cell[] segCell1 = (Cell[]) ((Object[]) this.payload)[0];
        if (i1 >= segCell1.length)
            return true;
        Cell[] segCell2 = (Cell[]) ((Object[]) other.payload)[0];
        if (i2 >= segCell2.length)
            return false;
        if (i1 < 0)
            i1 = 0;
        if (i2 < 0)
            i2 = 0;
        if (i4 > segCell1.length)
            i4 = segCell1.length;
        if (i5 > segCell2.length)
            i5 = segCell2.length;
        int segment1z = 0; // number of cells in current segment missed
        for (; i1 < i4; i1++) {
            if (!isPresent(segCell1[i1]))
                segment1z++;
        }
        int segment2z = 0; // number of cells in neighbours segment missed
        for (; i2 < i5; i2++) {
            if (!isPresent(segCell2[i2]))
                segment2z++;
        }
        return segment2z > segment1z;
    }

    /**
     * Works like hasMoreMissing, but this segment's window is box.width() long and the other's is
     * box.height() long. An empty box returns true and an unlimited one false before any counting.
     */
    private boolean prefersOver(Segment other, int i1, int i2, Box box) {
        if (box.isEmpty())
            return true;
        if (box.isUnlimited())
            return false;
        int i3 = i1 + box.width();
        if (i3 <= 0)
            return true;
        int i4 = i2 + box.height();
        if (i4 <= 0)
            return false;
        Cell[] segCell1 = (Cell[]) ((Object[]) this.payload)[0];
        if (i1 >= segCell1.length)
            return true;
        Cell[] segCell2 = (Cell[]) ((Object[]) other.payload)[0];
        if (i2 >= segCell2.length)
            return false;
        if (i1 < 0)
            i1 = 0;
        if (i2 < 0)
            i2 = 0;
        if (i3 > segCell1.length)
            i3 = segCell1.length;
        if (i4 > segCell2.length)
            i4 = segCell2.length;
        int segment1z = 0; // number of cells in current segment missed
        for (; i1 < i3; i1++) {
            if (!isPresent(segCell1[i1]))
                segment1z++;
        }
        int segment2z = 0; // number of cells in neighbours segment missed
        for (; i2 < i4; i2++) {
            if (!isPresent(segCell2[i2]))
                segment2z++;
        }
        // When the missing counts don't decide, a wide box prefers this segment: width 5 and
        // height 3 gives 5 < 6, so true.
        if (segment2z > segment1z)
            return true;
        return box.width() < box.height() << 1;
    }

    /**
     * A resolved reference supplies the position, masked with 0xffff so only its low 16 bits
     * count, read as unsigned. Without one the pass column and context row are used.
     */
    static Cursor acquire(Context context, FormulaOperand operand, boolean addToTail) {
        CellRef ref = operand.lookupRef(context);
        if (ref != null)
            return acquireAt(context, ref.column & 0xffff, ref.row & 0xffff, operand.getBounds(), operand, addToTail);
        return acquireAt(context, context.pass.column, context.row, operand.getBounds(), operand, addToTail);
    }

    /**
     * Returns a cursor for the box at the given position, preferring in this order: an exact or
     * containing global entry, a containing pass entry, a best overlapping or corner-sharing entry
     * that can be restricted or merged, an exact stateless entry, and finally a new segment. In
     * global mode, results that cannot be placed at the operand's bounds are diverted to the
     * global list.
     */
    static Cursor acquireAt(Context context, int column, int row, Box box, FormulaOperand operand, boolean addToTail) {
        boolean useGlobal = context.pass.useGlobal;
        EntryList entries = context.pass.entries();
        if (entries.isEmpty()) {
            // this is the first segment pushed to this pass
            Segment created = new Segment(Box.copyOf(box), column, row, context);
            if (created.kind != (byte) 0) {
                // just push as is
                entries.push(created);
                return created.buildView(operand, context, false);
            }
            // Lazy path: when neither tail insertion nor eager mode is requested, the raw cursor
            // is returned without resolving state.
            if (!addToTail && !context.eager) {
                entries.push(created);
                return (Cursor) created.payload;
            }
            if (!useGlobal) {
                created.resolveState(context);
                entries.push(created);
                return created.buildView(operand, context, false);
            }
            // In global mode a split segment goes to the global list, while the pass list gets a
            // new segment wrapping the same cursor, so both lists refer to it.
            if (operand.isOutside(box)) {
                Cursor cursor = (Cursor) created.payload;
                created.resolveState(context);
                if (created.isSplit()) {
                    // push segment to the global list
                    context.pass.owner.globalEntries().push(created);
                    entries.push(new Segment(Box.copyOf(box), column, row, cursor));
                    return created.buildView(operand, context, false);
                }
            } else {
                created.resolveState(context);
                if (created.isSplit()) {
                    // push segment to the global list
                    context.pass.owner.globalEntries().push(created);
                    // The replacement uses the operand's bounds rather than a copy of the
                    // requested box; its view is returned only when it carries a kind.
                    Segment replacement = new Segment(operand.getBounds(), column, row, context);
                    entries.push(replacement);
                    if (replacement.kind != (byte) 0)
                        return replacement.buildView(operand, context, false);
                    return created.buildView(operand, context, false);
                }
            }
            entries.push(created);
            return created.buildView(operand, context, false);
        }

        // Stays EMPTY outside global mode; it is only read under useGlobal.
        Box target = Box.EMPTY;
        if (useGlobal) {
            target = operand.getBounds();
            EntryList global = context.pass.owner.globalEntries();
            if (!global.isEmpty()) {
                // A value of -1 means not yet computed; twice the target area is computed at most
                // once per scan.
                long targetArea = -1L;
                // seek through the global list for an exact match or one that contains the target
                Iterator iterator = global.iterator();
                while (iterator.hasNext()) {
                    Segment candidate = (Segment) iterator.next();
                    if (candidate.column != column || candidate.row != row)
                        continue;
                    int relation = candidate.bounds.relationTo(target);
                    // Relation 1 is an exact match and is reused at once, resolving state first
                    // for a stateless candidate.
                    if (relation == 1) {
                        global.touch(candidate);
                        if (candidate.kind == (byte) 0) {
                            candidate.resolveState(context);
                        }
                        return candidate.buildView(operand, context, false);
                    }
                    if (relation == 4) {
                        if (candidate.kind == (byte) 0) {
                            if (targetArea < 0L) {
                                targetArea = target.area() << 1;
                            }
                            // skip stateless segments much bigger than the target
                            if (candidate.bounds.area() > targetArea) {
                                continue;
                            }
                            candidate.resolveState(context);
                        }
                        global.touch(candidate);
                        return candidate.buildView(operand, context, false);
                    }
                }
            }
        }
        // search for suitable segment, previously formed and pushed to the list
        Segment exact = null;
        // The scan below only records candidates; the choice is made after it, so a later entry
        // can override an earlier one.
        Segment container = null;
        Iterator iterator = entries.iterator();
        ArrayList siblings = null;
        Segment best = null;
        // An overlapping candidate must cover more than this value: for a box of area 20 it starts
        // at 9, so at least 10 cells, half the box.
        long bestArea = (box.area() >> 1) - 1L;
        // 0 when best came from an overlap (relation 2), 1 when it came from a corner-sharing
        // candidate (relation 3); a later overlap win resets it to 0.
        int siblingMatch = 0;
        while (iterator.hasNext()) {
            Segment candidate = (Segment) iterator.next();
            if (candidate.column != column || candidate.row != row)
                continue;
            switch (candidate.bounds.relationTo(box)) {
                case 1:
                    // A stateless exact match is only remembered, because a stateful container
                    // found later takes precedence.
                    if (candidate.kind == (byte) 0) {
                        exact = candidate;
                        continue;
                    }
                    // In global mode a stateful exact match is reused only if it can be placed at
                    // the target; otherwise a fresh segment for the target goes to the global
                    // list.
                    if (useGlobal) {
                        if (candidate.canPlaceAt(target)) {
                            entries.touch(candidate);
                            return candidate.buildView(operand, context, true);
                        }
                        Segment fresh = new Segment(target, column, row, context);
                        context.pass.owner.globalEntries().push(fresh);
                        if (fresh.kind != (byte) 0) {
                            return fresh.buildView(operand, context, false);
                        }
                        return (Cursor) fresh.payload;
                    }
                    entries.touch(candidate);
                    return candidate.buildView(operand, context, true);
                case 2:
                    // In global mode, candidates of kind 0, 5, 17 to 20 or 33 to 36 never take
                    // part in overlap or corner matching.
                    if (useGlobal) switch (candidate.kind) {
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
                    if (candidate.kind != 5) {
                        // Coordinates are inclusive, hence the +1. The second test shifts after
                        // subtracting: (joint area - candidate area) >> 1 must be below the
                        // uncovered part of the box. Example: box (0,0)-(3,3) and candidate
                        // (2,0)-(5,3) give overlap 8 > 7, joint area 24, (24 - 16) >> 1 = 4 < 16 -
                        // 8 = 8, so the candidate is accepted.
                        int overlap = (Math.min(candidate.bounds.right, box.right) - Math.max(candidate.bounds.left, box.left) + 1)
                                * (Math.min(candidate.bounds.bottom, box.bottom) - Math.max(candidate.bounds.top, box.top) + 1);
                        // candidate is of more intersection area than a previous one
                        // and its joint bounds do not grow too much
                        if (overlap > bestArea && (Math.max(candidate.bounds.right, box.right) - Math.min(candidate.bounds.left, box.left) + 1)
                                * (Math.max(candidate.bounds.bottom, box.bottom) - Math.min(candidate.bounds.top, box.top) + 1)
                                - candidate.bounds.area() >> 1 < box.area() - overlap) {
                            // A stateless candidate becomes best only when nothing is chosen yet,
                            // and it doesn't raise bestArea, so any qualifying stateful candidate
                            // replaces it.
                            if (candidate.kind != (byte) 0) {
                                bestArea = overlap;
                                best = candidate;
                                siblingMatch = 0;
                                continue;
                            }
                            if (best == null) {
                                best = candidate;
                            }
                        }
                    }
                    continue;
                case 3: {
                    if (useGlobal) switch (candidate.kind) {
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
                    // Every relation-3 candidate that passes the global filter is collected,
                    // corner or not; they are pruned after the new segment's state is known.
                    if (siblings == null) {
                        siblings = new ArrayList<>(4);
                    }
                    ContinuationWriter.add(siblings, candidate);
                    // candidate shares a corner with the requested box
                    if (candidate.kind != 5 && (candidate.bounds.left == box.left
                            && (candidate.bounds.top == box.top || candidate.bounds.bottom == box.bottom)
                            || candidate.bounds.right == box.right && (candidate.bounds.top == box.top || candidate.bounds.bottom == box.bottom))) {
                        // Corner candidates are ranked by their own area, not by the overlap with
                        // the box.
                        long area = candidate.bounds.area();
                        if (area > bestArea) {
                            if (candidate.kind != (byte) 0) {
                                bestArea = area;
                                best = candidate;
                                siblingMatch = 1;
                                continue;
                            }
                            if (best == null) {
                                best = candidate;
                            }
                        }
                    }
                    continue;
                }
                case 4:
                    // A containing candidate must carry a kind other than 0 or 5 and, in global
                    // mode, be placeable at the target. Among several, precedesAt picks which one
                    // stays.
                    if (candidate.kind != (byte) 0 && candidate.kind != (byte) 5 && (!useGlobal || candidate.canPlaceAt(target))
                            && (container == null || candidate.precedesAt(container, box))) {
                        container = candidate;
                    }
                    continue;
                default:
                    continue;
            }
        }
        // A container wins over every other outcome. If a stateless exact entry exists too, both
        // are removed and the container pushed again, which drops the exact entry.
        if (container != null) {
            if (exact != null) {
                ArrayList pair = new ArrayList<>(2);
                ContinuationWriter.add(pair, container);
                ContinuationWriter.add(pair, exact);
                entries.removeAll(pair);
                entries.push(container);
            } else {
                entries.touch(container);
            }
            return container.buildView(operand, context, true);
        }
        // cover multiple segments with one by mutation
        if (siblingMatch != 0) {
            // siblingMatch is only set together with a stateful best. A merge result that isn't
            // best itself goes to the global list. When best is kept, the exact entry becomes
            // redundant and is removed.
            best.resolveDeferred(context);
            Segment merged = best.seekTo(box, context);
            if (merged != null) {
                if (merged != best) {
                    context.pass.owner.globalEntries().push(merged);
                    return merged.buildView(operand, context, false);
                }
                if (exact != null) {
                    entries.remove(exact);
                }
                entries.touch(best);
                return best.buildView(operand, context, false);
            }
        } else if (best != null && best.kind != (byte) 0) {
            best.resolveDeferred(context);
            Segment restricted = best.restrictTo(box, context);
            if (restricted != null) {
                // Bit 0x80 on the restricted segment routes it to the global list, and the bit is
                // cleared first so the stored kind stays plain.
                if ((restricted.kind & 0xff & 0x80) != 0) {
                    restricted.kind &= (byte) (0xff & 0x7f);
                    context.pass.owner.globalEntries().push(restricted);
                    return restricted.buildView(operand, context, false);
                }
                if (exact != null) {
                    entries.remove(exact);
                    if (restricted == best) {
                        entries.touch(restricted);
                    } else {
                        entries.push(restricted);
                    }
                } else if (restricted == best) {
                    entries.touch(restricted);
                } else {
                    // Pushing can return a displaced entry; it is put back in place of an entry it
                    // contains instead of being lost.
                    Segment evicted = (Segment) entries.push(restricted);
                    if (evicted != null) {
                        replaceEntry(evicted, entries, null);
                    }
                }
                return restricted.buildView(operand, context, false);
            }
        }
        if (exact != null) {
            Cursor cursor = (Cursor) exact.payload;
            // An invalid cursor is revalidated and stored back in the payload before state is
            // resolved on it.
            if (!cursor.isValid()) {
                cursor = cursor.revalidate(context);
                exact.payload = cursor;
            }
            exact.resolveState(context);
            entries.touch(exact);
            if (useGlobal) {
                if (exact.canPlaceAt(target)) {
                    return exact.buildView(operand, context, false);
                }
                // When the operand is outside the box, the cursor is wrapped in a new global
                // segment and handed out unstale.
                if (operand.isOutside(box)) {
                    context.pass.owner.globalEntries().push(new Segment(Box.copyOf(box), column, row, cursor));
                    cursor.setStale(false);
                    return cursor;
                }
                // Otherwise a clipped active segment is pushed to the pass list; if it can't be
                // made, a fresh segment for the target goes to the global list.
                Segment clipped = exact.clipTo(target);
                if (clipped != null && clipped.isActive()) {
                    Segment displaced = (Segment) entries.push(clipped);
                    entries.touch(exact);
                    if (displaced != null) {
                        replaceEntry(displaced, entries, null);
                    }
                    return clipped.buildView(operand, context, false);
                }

                Segment fresh = new Segment(target, column, row, context);
                context.pass.owner.globalEntries().push(fresh);
                if (fresh.kind != (byte) 0) {
                    return fresh.buildView(operand, context, false);
                }
                return (Cursor) fresh.payload;
            }
            return exact.buildView(operand, context, false);
        }
        // nothing was to take from
        Segment created = new Segment(Box.copyOf(box), column, row, context);
        // The push happens first so its displaced entry is known; only displaced entries with a
        // kind other than 0 or 5 are put back.
        Segment evicted = (Segment) entries.push(created);
        if (created.kind != (byte) 0) {
            if (evicted != null && evicted.kind != (byte) 0 && evicted.kind != (byte) 5) {
                replaceEntry(evicted, entries, null);
            }
            if (useGlobal) {
                return created.buildView(operand, context, false);
            }
            return created.buildView(operand, context, false);
        }
        // The lazy return applies only when no overlap or corner candidate was found.
        if (!addToTail && !context.eager && best == null) {
            if (evicted != null && evicted.kind != (byte) 0 && evicted.kind != (byte) 5) {
                replaceEntry(evicted, entries, null);
            }
            return (Cursor) created.payload;
        }
        Cursor cursor = (Cursor) created.payload;
        // The cursor is marked stale before state is resolved; paths that hand it out bare mark it
        // unstale.
        cursor.setStale(true);
        // set current segment's state
        created.resolveState(context);
        if (siblings != null) {
            // check eligibility of siblings
            for (int i4 = siblings.size() - 1; i4 > -1; i4--) {
                if (created.precedes((Segment) siblings.get(i4)))
                    continue;
                siblings.remove(i4);
            }
        }
        // When a displaced entry is put back, the siblings travel as its covered list. Otherwise
        // they are removed directly.
        if (evicted != null && evicted.kind != (byte) 0 && evicted.kind != (byte) 5) {
            replaceEntry(evicted, entries, siblings);
        } else if (siblings != null && siblings.size() > 0) {
            entries.removeAll(siblings);
        }

        // Same global placement sequence as for a reused exact entry: place, wrap when outside,
        // clip, or push a fresh global segment.
        if (useGlobal) {
            if (created.canPlaceAt(target)) {
                return created.buildView(operand, context, false);
            }
            if (operand.isOutside(box)) {
                context.pass.owner.globalEntries().push(new Segment(Box.copyOf(box), column, row, cursor));
                cursor.setStale(false);
                return cursor;
            }
            Segment clipped = created.clipTo(target);
            if (clipped != null && clipped.isActive()) {
                Segment displaced = (Segment) entries.push(clipped);
                entries.touch(created);
                if (displaced != null) {
                    replaceEntry(displaced, entries, null);
                }
                return clipped.buildView(operand, context, false);
            }

            Segment fresh = new Segment(target, column, row, context);
            context.pass.owner.globalEntries().push(fresh);
            if (fresh.kind != (byte) 0) {
                return fresh.buildView(operand, context, false);
            }
            return (Cursor) fresh.payload;
        } else {
            return created.buildView(operand, context, false);
        }
    }

    // puts the segment in place of the first entry it contains and precedes, drops the other
    // such entries and returns the index used, or -1 when there is none
    private static int replaceEntry(Segment segment, EntryList entries, ArrayList covered) {
        // Entries are matched by position, then must be contained by the segment (relation 4) and
        // preceded by it.
        Segment first = null;
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Segment entry = (Segment) iterator.next();
            if (entry.column != segment.column || entry.row != segment.row)
                continue;
            if (segment.bounds.relationTo(entry.bounds) != 4 || !segment.precedes(entry))
                continue;
            if (first == null)
                first = entry;
            else {
                if (covered == null)
                    covered = new ArrayList<>(4);
                ContinuationWriter.add(covered, entry);
            }
        }
        // When nothing qualifies, the list is left untouched, including any entries in a covered
        // list passed in by the caller.
        if (first == null)
            return -1;
        int index = entries.indexOf(first);
        // The first match is overwritten in place, so the segment takes over its position in the
        // list.
        entries.set(index, segment);
        if (covered != null) {
            // A single covered entry is removed directly; several are removed with removeAll.
            if (covered.size() > 1) {
                entries.removeAll(covered);
            } else if (covered.size() > 0) {
                entries.remove(covered.get(0));
            }
        }
        return index;
    }
}
