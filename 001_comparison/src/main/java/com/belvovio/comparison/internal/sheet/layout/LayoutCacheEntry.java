/*
 * Caches built layout entries in the sheet's entry cache, keyed by column, row and bounds.
 * findOrCreate returns a finished entry whose flags include the required variant bits, or else
 * rebuilds from the best placeholder, or else records a new placeholder and builds from it when
 * asked. render and scanRange call findOrCreate and then call the entry's build or scan method,
 * with coordinates shifted to be relative to the entry's bounds. PendingEntry is that placeholder:
 * it holds the source cursor and a dirty flag, sets context.building while EntryBuilder runs, and
 * throws if it is ever drawn or scanned.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.system.collections.ContinuationWriter;
import java.util.ArrayList;
import java.util.Iterator;

abstract class LayoutCacheEntry
{
    final int column;
    final int row;
    final Box bounds;
    /**
     * Bits 0x1 and 0x2 mark the non-alternate and alternate variants and 0x4 and 0x8 the compact
     * and non-compact ones, as requiredFlags tests them in findOrCreate; placeholders carry 3,
     * which the eviction step treats as matching any flags.
     */
    final int flags;
    
    protected LayoutCacheEntry(final int column, final int row, final Box bounds, final int flags) {
        this.column = column;
        this.row = row;
        this.bounds = bounds;
        this.flags = flags;
    }
    
    abstract int getRank();
    
    abstract Cursor buildDefault(final DrawTarget p0, final Context p1, final int p2, final int p3, final int p4, final int p5);
    
    abstract Cursor buildOpaque(final DrawTarget p0, final Context p1, final int p2, final int p3, final int p4, final int p5);
    
    abstract Cursor buildClipped(final DrawTarget p0, final Context p1, final int p2, final int p3, final int p4, final int p5);
    
    abstract Cursor buildTinted(final DrawTarget p0, final Context p1, final int p2, final int p3, final int p4, final int p5);
    
    abstract Cursor buildShadowed(final DrawTarget p0, final Context p1, final int p2, final int p3, final int p4, final int p5);
    
    abstract int[] scanRuns(final Context p0, final int p1, final int p2, final int p3, final int p4, final int[] p5, final int p6);
    
    boolean isPlaceholder() {
        return false;
    }
    
    boolean hasBorder() {
        return (this.flags & 0x8) != 0x0;
    }
    
    /**
     * True only when the cursor's position is negative and its owner's id differs from the
     * target's id.
     */
    static boolean isStale(final DrawTarget target, final Cursor cursor) {
        return cursor.getPosition() < 0 && target.getId() != cursor.getOwner().getId();
    }
    
    /**
     * True when bits 4 to 7 are all clear; for example, 0x0F gives true and 0x10 gives false.
     */
    static boolean hasNoFlags(final int value) {
        return (value & 0xF0) == 0x0;
    }
    
    // Looks up a cached entry for the cell; otherwise registers a placeholder and, when requested, builds one.
    static LayoutCacheEntry findOrCreate(final Context context, final int column, final int row, Box box, FormulaOperand formulaOperand, final int options) {
        // When the sheet matches both column and row, the call yields null if the operand covers
        // the box; otherwise the box is widened to the operand's bounds, and the call still yields
        // null if that widened box matches the row too.
        if (context.sheet.matchesColumn(column) && context.sheet.matchesRow(row, box)) {
            if (formulaOperand.contains(box)) {
                return null;
            }
            box = formulaOperand.getBounds();
            if (context.sheet.matchesRow(row, box)) {
                return null;
            }
        }
        // Option bits: 0x1 selects alternate, 0x2 asks for an immediate build and 0x8 selects
        // compact; for example, options 0x3 give requiredFlags 2 | 8 = 10.
        final boolean alternate = (options & 0x1) != 0x0;
        boolean build = (options & 0x2) != 0x0;
        final boolean compact = (options & 0x8) != 0x0;
        boolean covered = formulaOperand.contains(box);
        final int requiredFlags = (alternate ? 2 : 1) | (compact ? 4 : 8);
        Cursor cursor = null;
        // In eager mode the cursor is acquired before the cache lookup, and an empty cursor ends
        // the call with null; buildAlways turns a lookup-only call into a build once a non-empty
        // cursor exists.
        if (context.sheet.eagerMode) {
            if (covered) {
                cursor = RunSegment.acquire(context, column, row, box, formulaOperand, build);
                cursor.setReleased(true);
                if (cursor.isEmpty()) {
                    return null;
                }
                if (!build && context.buildAlways) {
                    build = true;
                }
            }
            else {
                // First tries the operand clipped to the box; if that is empty, it retries with
                // the whole operand bounds and marks the box as covered. Build is cleared on this
                // path, so a cache miss only records a placeholder.
                cursor = RunSegment.acquire(context, column, row, box, formulaOperand.slice(box.left, box.top, box.right, box.bottom), build);
                cursor.setReleased(true);
                if (cursor.isEmpty()) {
                    box = formulaOperand.getBounds();
                    cursor = RunSegment.acquire(context, column, row, box, formulaOperand, build);
                    cursor.setReleased(true);
                    if (cursor.isEmpty()) {
                        return null;
                    }
                    build = false;
                    covered = true;
                }
                else if (!build && context.buildAlways) {
                    build = true;
                }
            }
        }
        final EntryList cache = context.sheet.getEntryCache();
        if (!cache.isEmpty()) {
            final Iterator<LayoutCacheEntry> iterator = cache.iterator();
            // Collects finished entries for this cell that may be evicted once a new entry is
            // built.
            final ArrayList<LayoutCacheEntry> list = new ArrayList<LayoutCacheEntry>(4);
            final Box operandBounds = formulaOperand.getBounds();
            LayoutCacheEntry candidate = null;
            while (iterator.hasNext()) {
                final LayoutCacheEntry entry = iterator.next();
                if (entry.column != column || entry.row != row) {
                    continue;
                }
                // Only relation codes 1, 3 and 4 are acted on; other entries for the cell are
                // ignored.
                final int relation = operandBounds.relationTo(entry.bounds);
                if (relation == 1) {
                    if (entry.isPlaceholder()) {
                        candidate = entry;
                    }
                    else {
                        // A finished entry is returned only if it has every required bit;
                        // otherwise it is kept as an eviction candidate.
                        if ((entry.flags & requiredFlags) == requiredFlags) {
                            cache.markUsed(entry);
                            return entry;
                        }
                        ContinuationWriter.add(list, entry);
                    }
                }
                else if (relation == 3) {
                    // Among placeholders with relation 3, the first one seen becomes the
                    // candidate, and later ones replace it only under the size and containment
                    // tests below.
                    if (entry.isPlaceholder()) {
                        if (candidate == null) {
                            candidate = entry;
                        }
                        else if (covered) {
                            // When the box is covered, a later placeholder replaces the candidate
                            // only if compareSize says it is smaller.
                            if (entry.bounds.compareSize(candidate.bounds) >= 0) {
                                continue;
                            }
                            candidate = entry;
                        }
                        else if (entry.bounds.contains(box)) {
                            if (!candidate.bounds.contains(box) || entry.bounds.compareSize(candidate.bounds) < 0) {
                                candidate = entry;
                            }
                        }
                        else if (!candidate.bounds.contains(entry.bounds) && entry.bounds.compareSize(candidate.bounds) < 0) {
                            candidate = entry;
                        }
                    }
                    else {
                        if ((entry.flags & requiredFlags) != requiredFlags) {
                            continue;
                        }
                        cache.markUsed(entry);
                        return entry;
                    }
                }
                else {
                    if (relation != 4) {
                        continue;
                    }
                    ContinuationWriter.add(list, entry);
                }
            }
            if (candidate != null) {
                final PendingEntry pending = (PendingEntry) candidate;
                LayoutCacheEntry built;
                // A tracking surface always forces a rebuild. In eager mode, when the operand
                // covers the placeholder, the cursor acquired above is used; otherwise rebuildFor
                // acquires a fresh one.
                if (pending.surface instanceof TrackingCursor) {
                    pending.dirty = true;
                    if (context.sheet.eagerMode && formulaOperand.contains(pending.bounds)) {
                        pending.surface = cursor;
                        built = pending.rebuild(context, alternate, compact);
                    }
                    else {
                        built = pending.rebuildFor(context, formulaOperand, alternate, compact);
                    }
                    if (built == null) {
                        // A failed rebuild clears dirty, so later lookups of this placeholder go
                        // to the size test below instead of rebuilding again, unless its surface
                        // is a TrackingCursor.
                        pending.dirty = false;
                        cache.markUsed(pending);
                        return null;
                    }
                }
                else if (pending.dirty) {
                    built = pending.rebuildFor(context, formulaOperand, alternate, compact);
                    if (built == null) {
                        pending.dirty = false;
                        cache.markUsed(pending);
                        return null;
                    }
                }
                else {
                    // A clean placeholder blocks a new build when the operand covers it or is more
                    // than half its size in both dimensions. For example, a 6x6 operand against a
                    // 10x10 placeholder gives 12 > 10 twice, so the call returns null; a 4x10
                    // operand fails the height test and falls through to the build step below.
                    if (formulaOperand.contains(pending.bounds) || ((formulaOperand.getHeight() << 1) > pending.bounds.getHeight() && (formulaOperand.getWidth() << 1) > pending.bounds.getWidth())) {
                        cache.markUsed(pending);
                        return null;
                    }
                    built = null;
                }
                if (built != null) {
                    // The placeholder is removed only when the built entry has exactly its bounds;
                    // otherwise both stay in the cache.
                    if (pending.bounds.sameAs(built.bounds)) {
                        cache.remove(pending);
                    }
                    cache.add(built);
                    // When the built bounds differ from the operand's bounds, the eviction list is
                    // rebuilt from entries for this cell that lie inside the built bounds and have
                    // the same flags, or any flags when the built flags are 3.
                    if (!operandBounds.sameAs(built.bounds)) {
                        list.clear();
                        final Iterator<LayoutCacheEntry> others = cache.iterator();
                        final boolean anyFlags = built.flags == 3;
                        while (others.hasNext()) {
                            final LayoutCacheEntry other = others.next();
                            if (other == built || other.column != column || other.row != row) {
                                continue;
                            }
                            if (!built.bounds.contains(other.bounds)) {
                                continue;
                            }
                            if (!anyFlags && built.flags != other.flags) {
                                continue;
                            }
                            ContinuationWriter.add(list, other);
                        }
                    }
                    else if (list.size() > 0 && built.flags != 3) {
                        for (int i = list.size() - 1; i > -1; --i) {
                            if (list.get(i).flags != built.flags) {
                                list.remove(i);
                            }
                        }
                    }
                    if (list.size() > 0) {
                        cache.evictAll(list);
                    }
                    return built;
                }
            }
        }
        // Outside eager mode no cursor exists yet, so one is acquired here, using the whole
        // operand when covered and the operand clipped to the box otherwise.
        if (build) {
            if (!context.sheet.eagerMode) {
                cursor = RunSegment.acquire(context, column, row, box, covered ? formulaOperand : formulaOperand.slice(box.left, box.top, box.right, box.bottom), true);
                cursor.setReleased(true);
            }
            final PendingEntry placeholder = new PendingEntry(cursor, column, row, box);
            final LayoutCacheEntry created = placeholder.rebuildFor(context, formulaOperand, alternate, compact);
            if (created != null) {
                // If the built entry's bounds differ from the requested box, a non-dirty
                // placeholder for the box is cached beside it.
                if (box.sameAs(created.bounds)) {
                    cache.add(created);
                }
                else {
                    placeholder.dirty = false;
                    cache.add(placeholder);
                    cache.add(created);
                }
                return created;
            }
            // After a failed build, a non-dirty placeholder is still cached for this cell and box.
            placeholder.dirty = false;
            cache.add(placeholder);
            return null;
        }
        else {
            if (!context.sheet.eagerMode) {
                cursor = RunSegment.acquire(context, column, row, box, covered ? formulaOperand : formulaOperand.slice(box.left, box.top, box.right, box.bottom), false);
                cursor.setReleased(true);
            }
            // Lookup-only calls record a dirty placeholder, so a later lookup that picks it as
            // candidate goes to rebuildFor.
            cache.add(new PendingEntry(cursor, column, row, box));
            return null;
        }
    }
    
    /**
     * Uses the operand's anchor cell with column and row masked to 16 bits, or else the sheet's
     * default column and the context's current row.
     */
    static int[] scanCell(final Context context, final FormulaOperand formulaOperand, final int[] runs, final int options, final int scanFlags) {
        final CellRef anchor = formulaOperand.getAnchor(context);
        if (anchor != null) {
            return scanRange(context, anchor.column & 0xFFFF, anchor.row & 0xFFFF, formulaOperand.getBounds(), runs, options, scanFlags);
        }
        return scanRange(context, context.sheet.defaultColumn, context.currentRow, formulaOperand.getBounds(), runs, options, scanFlags);
    }
    
    /**
     * Returns null when no entry exists and an empty array when the entry finds no runs, so
     * callers can tell the two apart.
     */
    static int[] scanRange(final Context context, final int column, final int row, final Box box, final int[] runs, final int options, final int scanFlags) {
        final LayoutCacheEntry entry = findOrCreate(context, column, row, box, FormulaOperand.of(box.left, box.top, box.right, box.bottom), options);
        if (entry == null) {
            return null;
        }
        // Offsets are relative to the entry's bounds; for example, a box whose left is 12 against
        // an entry whose left is 10 gives x = 2.
        final int[] scanRuns = entry.scanRuns(context, box.left - entry.bounds.left, box.top - entry.bounds.top, box.getWidth(), box.getHeight(), runs, scanFlags);
        if (scanRuns == null) {
            return new int[0];
        }
        return scanRuns;
    }
    
    static Cursor render(final DrawTarget target, final Context context, final int column, final int row, final Box box, final FormulaOperand formulaOperand, final int options) {
        final LayoutCacheEntry entry = findOrCreate(context, column, row, box, formulaOperand, options);
        if (entry == null) {
            return null;
        }
        return entry.buildWithFlags(target, context, formulaOperand.getLeft() - entry.bounds.left, formulaOperand.getTop() - entry.bounds.top, formulaOperand.getWidth(), formulaOperand.getHeight(), options);
    }
    
    /**
     * With bit 0x4, an opaque build into a fresh probe must give a cursor that isStale accepts, or
     * null is returned. Then the first set bit among 0x10, 0x20, 0x40 and 0x80 picks the variant,
     * checked in that order; for example, 0x30 gives opaque. With none set, the default build is
     * used.
     */
    private Cursor buildWithFlags(final DrawTarget target, final Context context, final int x, final int y, final int width, final int height, final int options) {
        if ((options & 0x4) != 0x0) {
            final ProbeTarget probe = new ProbeTarget();
            if (!isStale(probe, this.buildOpaque(probe, context, x, y, width, height))) {
                return null;
            }
        }
        if ((options & 0x10) != 0x0) {
            return this.buildOpaque(target, context, x, y, width, height);
        }
        if ((options & 0x20) != 0x0) {
            return this.buildClipped(target, context, x, y, width, height);
        }
        if ((options & 0x40) != 0x0) {
            return this.buildTinted(target, context, x, y, width, height);
        }
        if ((options & 0x80) != 0x0) {
            return this.buildShadowed(target, context, x, y, width, height);
        }
        return this.buildDefault(target, context, x, y, width, height);
    }
    
    /**
     * Cache placeholder for a cell and box; it is created dirty with flags 3, and surface holds
     * the cursor to build from.
     */
    private static class PendingEntry extends LayoutCacheEntry
    {
        Cursor surface;
        boolean dirty;
        
        PendingEntry(final Cursor surface, final int column, final int row, final Box box) {
            super(column, row, box, 3);
            this.dirty = true;
            this.surface = surface;
        }
        
        /**
         * A released surface is claimed by clearing its release flag; a surface not marked
         * released is copied, and the copy becomes the new surface.
         */
        LayoutCacheEntry rebuild(final Context context, final boolean alternate, final boolean compact) {
            if (this.surface.isReleased()) {
                this.surface.setReleased(false);
            }
            else {
                this.surface = this.surface.copy(context);
            }
            return this.rebuildWith(this.surface, this.bounds, context, alternate, compact);
        }
        
        /**
         * Builds from the whole operand when it covers this placeholder's bounds, and otherwise
         * from the operand clipped to those bounds. In eager mode an empty clipped cursor falls
         * back to the operand's own bounds.
         */
        LayoutCacheEntry rebuildFor(final Context context, final FormulaOperand formulaOperand, final boolean alternate, final boolean compact) {
            final Box bounds = this.bounds;
            if (formulaOperand.contains(bounds)) {
                this.surface = RunSegment.acquire(context, this.column, this.row, bounds, formulaOperand, true);
                if (context.sheet.eagerMode && this.surface.isEmpty()) {
                    return null;
                }
                return this.rebuildWith(this.surface, bounds, context, alternate, compact);
            }
            else {
                final Cursor sliceCursor = RunSegment.acquire(context, this.column, this.row, bounds, formulaOperand.slice(bounds.left, bounds.top, bounds.right, bounds.bottom), true);
                if (context.sheet.eagerMode && sliceCursor.isEmpty()) {
                    final Box operandBounds = formulaOperand.getBounds();
                    final Cursor fallback = RunSegment.acquire(context, this.column, this.row, operandBounds, formulaOperand, true);
                    if (context.sheet.eagerMode && fallback.isEmpty()) {
                        return null;
                    }
                    return this.rebuildWith(fallback, operandBounds, context, alternate, compact);
                }
                else {
                    // context.building stays true only while EntryBuilder runs and is cleared on
                    // success and on abort alike; the clipped cursor is released either way.
                    context.building = true;
                    try {
                        final LayoutCacheEntry result = EntryBuilder.build(sliceCursor, context, this.column, this.row, bounds, alternate, compact);
                        sliceCursor.setReleased(true);
                        context.building = false;
                        return result;
                    }
                    catch (BuildAbortedException ex) {
                        context.building = false;
                        sliceCursor.setReleased(true);
                        // After an abort on another row, or in a cell outside the operand, the
                        // build is retried over the whole operand bounds; an abort inside the
                        // operand on this row gives null.
                        if (this.row != ex.row || !formulaOperand.containsCell(ex.cell.column, ex.cell.row)) {
                            final Box operandBounds = formulaOperand.getBounds();
                            final Cursor fallback = RunSegment.acquire(context, this.column, this.row, operandBounds, formulaOperand, true);
                            if (context.sheet.eagerMode && fallback.isEmpty()) {
                                return null;
                            }
                            return this.rebuildWith(fallback, operandBounds, context, alternate, compact);
                        }
                        return null;
                    }
                }
            }
        }
        
        /**
         * Any exception from EntryBuilder becomes a null result, after clearing the building flag
         * and releasing the surface.
         */
        private LayoutCacheEntry rebuildWith(final Cursor surface, final Box box, final Context context, final boolean alternate, final boolean compact) {
            context.building = true;
            try {
                final LayoutCacheEntry result = EntryBuilder.build(surface, context, this.column, this.row, box, alternate, compact);
                surface.setReleased(true);
                context.building = false;
                return result;
            }
            catch (Exception ex) {
                context.building = false;
                surface.setReleased(true);
                return null;
            }
        }
        
        @Override
        int getRank() {
            return this.surface.getRank();
        }
        
        @Override
        boolean isPlaceholder() {
            return true;
        }
        
        /**
         * Placeholders hold no layout data, so every draw and scan method fails with code 6; the
         * cache scan in findOrCreate returns only entries that are not placeholders.
         */
        @Override
        Cursor buildDefault(final DrawTarget target, final Context context, final int x, final int y, final int width, final int height) {
            throw new FormatException2(6, "Invalid cache data");
        }
        
        @Override
        Cursor buildOpaque(final DrawTarget target, final Context context, final int x, final int y, final int width, final int height) {
            throw new FormatException2(6, "Invalid cache data");
        }
        
        @Override
        Cursor buildClipped(final DrawTarget target, final Context context, final int x, final int y, final int width, final int height) {
            throw new FormatException2(6, "Invalid cache data");
        }
        
        @Override
        Cursor buildTinted(final DrawTarget target, final Context context, final int x, final int y, final int width, final int height) {
            throw new FormatException2(6, "Invalid cache data");
        }
        
        @Override
        Cursor buildShadowed(final DrawTarget target, final Context context, final int x, final int y, final int width, final int height) {
            throw new FormatException2(6, "Invalid cache data");
        }
        
        @Override
        int[] scanRuns(final Context context, final int x, final int y, final int width, final int height, final int[] runs, final int scanFlags) {
            throw new FormatException2(6, "Invalid cache data");
        }
    }
}
