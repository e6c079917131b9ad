/*
 * Reconciles formatting between matched old and new nodes of a comparison: rows, sections, table
 * blocks, frames, list entries and text spans. Each entry point returns at once when ctx.options
 * is disabled, takes snapshots of both sides, drops keys that must not count, and compares them
 * with isSameAs over one of the key tables below. When they differ, the old snapshot is copied
 * into the new one and handed to reconcileRuns, which applies it directly in delete-only mode or
 * records a RangeEdit at the old side's origin. ctx.matchedPairs and ctx.pairResults let
 * reconcileSpan skip span pairs it has already settled.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.util.BoolHolder;
import com.belvovio.comparison.internal.css.TypeUtil;

/**
 * Reconciles the properties of matched node pairs.
 */
final class BorderResolver {

    /**
     * Keys used by trimUnmatched and stripMarker inside sameAfterTrim; 340 also appears in
     * SIZE_PROPS and 390 in SPACING_PROPS.
     */
    private static int[] BORDER_PROPS = {
            340,
            380,
            390
    };

    /**
     * Removed from both sides before comparing row events, and from spans whose first character
     * CharScript.classify does not put in class 1.
     */
    private static int[] SPACING_PROPS = {
            390,
            235
    };

    /**
     * Removed from both span events when the old event's meta is not locked.
     */
    private static int[] SIZE_PROPS = {
            260,
            250,
            270,
            350,
            340
    };

    /**
     * Key list passed to isSameAs for property bags, row and span events, and section layouts.
     */
    private static int[] COMPARE_KEYS = {
            30,
            40,
            790,
            890,
            1580,
            1585,
            1610,
            1620,
            1630,
            1640,
            2250,
            2430,
            10010
    };

    /**
     * Key list passed to isSameAs for the events of list entries in reconcileEntry.
     */
    private static int[] STYLE_KEYS = {
            30,
            40,
            340,
            380,
            390,
            1580,
            2250,
            10010
    };

    /**
     * Key list passed to isSameAs for table blocks and frame shape attributes.
     */
    private static int[] EXCLUDED_KEYS = {
            3010,
            3220,
            3900,
            4250,
            4251,
            4260,
            4261,
            4400,
            5100,
            5101,
            5102,
            5103,
            5104,
            5105,
            5106,
            5107,
            5108,
            5110,
            5111,
            5112
    };

    /**
     * Handles a row in two passes. First come the property bags, whose list value is matched
     * through ListMatcher. Then come the event bags, which are compared by sameAfterTrim. The new
     * side's base is mapped into old-side ids with ctx.mapId before each comparison, and any
     * difference is recorded against the left stores through reconcileRuns.
     */
    static void reconcileRow(BlockNode2 left, BlockNode2 right, ComparisonContext ctx) throws Exception {

        if (ctx.options.isDisabled())
            return;

        PropertyBag oldBag;

        (oldBag = left.getPropBag(85)).setBase(oldBag.getBase());

        PropertyBag newBag;

        (newBag = right.getPropBag(69)).setBase(ctx.mapId(newBag.getBase()));
        // Replaces the new list value with the one ListMatcher pairs it to, so the comparison
        // below sees the matched value rather than the new side's raw one.
        newBag.setValue(ListMatcher.matchListItem(oldBag.getValue(), newBag.getValue(), ctx));

        if (!oldBag.isSameAs(newBag, COMPARE_KEYS)) {
            newBag.copyFrom(oldBag);

            // A nonzero value is resolved through the old side's tree mapper unless the right
            // store holds key 1120, and the mapper's result is copied into the bag.
            if (newBag.getValue() != 0 && !right.getPropStore().hasProp(1120)) {
                RowMapper mapper = ctx.oldSide().getTree();
                PropertyBag row = newBag;

                newBag.copyFrom(mapper.apply(row, 0).getResult());
            }

            if (newBag.isFlag()) {
                right.getPropStore().putProp(newBag, 1160);
                right.getPropStore().putProp(newBag, 1170);
            }

            // Read from the bag itself, before pickRun possibly swaps in a copy of the whole
            // store.
            boolean hasProp = newBag.hasProp(1120);
            PropertyBag row = (PropertyBag)(pickRun(right.getPropStore(), newBag));

            if (row.getValue() != 0 && !hasProp)
                row.setValue(ctx.mapAltId(row.getValue()));

            // Keys 1160 and 1170 are written again with the final run when its value no longer
            // equals the old bag's.
            if (oldBag.getValue() != row.getValue()) {
                right.getPropStore().putProp(row, 1160);
                right.getPropStore().putProp(row, 1170);
            }

            reconcileRuns(left.getPropStore(), row, ctx);
        }

        // List links are checked only when the context has list nodes and reports list changes.
        if (ctx.listNodes.getCount() > 0 && ctx.hasListChanges())
            reconcileLink(left, ctx);

        ChangeEvent oldEvent;

        (oldEvent = left.getEventBag(41)).setBase(oldEvent.getBase());

        ChangeEvent newEvent;

        (newEvent = right.getEventBag(33)).setBase(ctx.mapId(newEvent.getBase()));

        // Spacing keys and key 400 are removed from both events, so differences in them never
        // trigger an edit.
        removeKeys(oldEvent, newEvent, SPACING_PROPS);
        oldEvent.remove(400);
        newEvent.remove(400);

        // The whole stores are passed along so that border keys absent from them can be ignored in
        // the second comparison.
        if (!sameAfterTrim(left.getEventStore(), oldEvent, right.getEventStore(), newEvent)) {
            newEvent.copyFrom(oldEvent);

            ChangeEvent result = (ChangeEvent)(pickRun(right.getEventStore(), newEvent));
            reconcileRuns(left.getEventStore(), result, ctx);
        }
    }

    /**
     * Compares full copies of both sections' properties; only the before side receives the edit.
     */
    static void reconcileSection(Section before, Section after, ComparisonContext ctx) {

        if (ctx.options.isDisabled())
            return;

        Layout layoutBefore = new Layout();
        before.getProperties().copyTo(layoutBefore, true);

        Layout layoutAfter = new Layout();
        after.getProperties().copyTo(layoutAfter, true);

        if (!layoutBefore.isSameAs(layoutAfter, COMPARE_KEYS)) {
            layoutAfter.copyFrom(layoutBefore);
            reconcileRuns(before.getProperties(), layoutAfter, ctx);
        }
    }

    /**
     * Both snapshots come from cloneBlockSource, and the new side's id is mapped with ctx.mapId
     * before comparing; the edit is recorded against the old block's attributes.
     */
    static void reconcileBlock(TableStyleInfo oldBlock, TableStyleInfo newBlock, ComparisonContext ctx) {

        if (ctx.options.isDisabled())
            return;

        AttrCollection before = cloneBlockSource(oldBlock);
        AttrCollection after;

        (after = cloneBlockSource(newBlock)).setId(ctx.mapId(after.getId()));

        if (!before.isSameAs(after, EXCLUDED_KEYS)) {
            after.copyExcept(before, new int[] {
                    4400,
            });
            reconcileRuns(oldBlock.getAttrs(), after, ctx);
        }
    }

    /**
     * Each snapshot is built with copyTo followed by applyTo on that side's shape attributes. On a
     * difference, a copy of the current snapshot is overwritten with the expected values and
     * recorded against previous; when equal, previous only takes over current's ids.
     */
    static void reconcileFrame(RenderContext previous, RenderContext current, ComparisonContext ctx) {

        if (ctx.options.isDisabled())
            return;

        ShapeAttrCollection expected = new ShapeAttrCollection();

        previous.getShapeAttrs().copyTo(expected, true);
        previous.getShapeAttrs().applyTo(expected);

        AttrBase result = new ShapeAttrCollection();

        current.getShapeAttrs().copyTo(result, true);
        current.getShapeAttrs().applyTo(result);

        if (!expected.isSameAs(result, EXCLUDED_KEYS)) {
            ShapeAttrCollection mixed;

            (mixed = (ShapeAttrCollection)(result.copy())).copyFrom(expected);
            reconcileRuns(previous.getShapeAttrs(), mixed, ctx);
        } else {
            previous.getShapeAttrs().setIds(current.getShapeAttrs().getIds());
        }
    }

    /**
     * Entries of type 3 or kind code 65 are skipped. Events are compared with STYLE_KEYS after
     * both lose key 50. Property bags are compared only for entries not of type 2, after both lose
     * key 1000 and the new value is matched by ListMatcher.
     */
    static void reconcileEntry(ParentLink oldEntry, ParentLink newEntry, ComparisonContext ctx) throws Exception {

        if (ctx.options.isDisabled())
            return;

        if (oldEntry.getType() == 3)
            return;

        if (oldEntry.getKindCode() == 65)
            return;

        ChangeEvent oldEvent;

        (oldEvent = oldEntry.getEvent(41)).remove(50);

        ChangeEvent newEvent;

        (newEvent = newEntry.getEvent(33)).remove(50);

        if (!oldEvent.isSameAs(newEvent, STYLE_KEYS)) {
            newEvent.copyFrom(oldEvent);
            reconcileRuns(oldEntry.getEvents(), newEvent, ctx);
        }

        if (oldEntry.getType() != 2) {
            PropertyBag oldBag;

            (oldBag = oldEntry.getProp(85)).remove(1000);

            PropertyBag newBag;

            (newBag = newEntry.getProp(69)).remove(1000);
            newBag.setValue(ListMatcher.matchListItem(oldBag.getValue(), newBag.getValue(), ctx));

            if (!oldBag.isSameAs(newBag, COMPARE_KEYS)) {
                newBag.copyFrom(oldBag);
                reconcileRuns(oldEntry.getProps(), newBag, ctx);
            }
        }
    }

    /**
     * Returns the run the caller should apply to the new span. It returns null when the option is
     * disabled, when isAlreadyMatched says the pair is settled, or when both events match. A
     * matching pair is stored in ctx.matchedPairs, which isAlreadyMatched consults on later calls.
     */
    static ChangeEvent reconcileSpan(TextRun3 oldSpan, TextRun3 newSpan, ComparisonContext ctx) throws Exception {

        if (ctx.options.isDisabled())
            return null;

        if (isAlreadyMatched(oldSpan, newSpan, ctx))
            return null;

        int i = 41;

        ChangeEvent oldEvent;

        (oldEvent = NodeComparerHelper.getEvent(oldSpan, i)).setBase(oldEvent.getBase());

        int j = 33;

        ChangeEvent newEvent;

        (newEvent = NodeComparerHelper.getEvent(newSpan, j)).setBase(ctx.mapId(newEvent.getBase()));

        // Size keys only count when the old event's meta is locked.
        if (!oldEvent.getMeta().isLocked())
            removeKeys(oldEvent, newEvent, SIZE_PROPS);

        int scriptType;

        // Reads the first character, so the old span's text must be non-empty; charAt throws
        // StringIndexOutOfBoundsException otherwise.
        if ((scriptType = CharScript.classify(oldSpan.getText().charAt(0))) != 1)
            removeKeys(oldEvent, newEvent, SPACING_PROPS);

        if (!sameAfterTrim(oldSpan.getEvents(), oldEvent, newSpan.getEvents(), newEvent)) {
            newEvent.copyFrom(oldEvent);
            return (ChangeEvent)(pickRun(newSpan.getEvents(), newEvent));
        } else {
            ctx.matchedPairs.put(new PairKey(oldSpan.getEvents(), newSpan.getEvents()), Boolean.TRUE);
            return null;
        }
    }

    /**
     * Returns true only when the span pair is in ctx.matchedPairs, neither span has prop 5, and
     * ctx.pairResults holds true for their blocks' stores. On a cache miss it reconciles the
     * blocks' siblings with reconcileRow and caches whether the old sibling's store is not dirty.
     * It still returns false on that call, and the cached answer is used from the next call on.
     */
    private static boolean isAlreadyMatched(TextRun3 oldSpan, TextRun3 newSpan, ComparisonContext ctx) throws Exception {

        if (ctx.matchedPairs.containsKey(new PairKey(oldSpan.getEvents(), newSpan.getEvents()))) {
            boolean foundChar;

            if (!(foundChar = (oldSpan.getProp(5) != null || newSpan.getProp(5) != null))) {
                BlockNode2 oldBlock = oldSpan.getBlock();
                BlockNode2 newBlock = newSpan.getBlock();

                PairKey rowKey = new PairKey(oldBlock.getPropStore(), newBlock.getPropStore());
                BoolHolder result = new BoolHolder(false);

                boolean cached = TypeUtil.tryGetValue(ctx.pairResults, rowKey, result);
                boolean matched = result.getValue();

                if (matched)
                    return true;

                if (!cached) {
                    BlockNode2 oldTrack = (BlockNode2)(oldBlock.getSibling(false));
                    reconcileRow(oldTrack, (BlockNode2)(newBlock.getSibling(false)), ctx);
                    ctx.pairResults.put(rowKey, !oldTrack.getPropStore().isDirty());
                }
            }
        }

        return false;
    }

    /**
     * With no changes nothing happens. In delete-only mode the changes are applied straight to
     * target. Otherwise a RangeEdit positioned at the old side's origin is added and ctx is marked
     * changed.
     */
    static void reconcileRuns(AttrStore target, AttrStore changes, ComparisonContext ctx) {

        if (changes.getCount() == 0)
            return;

        if (ctx.options.isDeleteOnly()) {
            changes.applyTo(target);
            return;
        }

        Point2 point = ctx.oldSide().getOrigin();
        target.addEdit(new RangeEdit(changes, point.getX(), point.getY()));
        ctx.markChanged(true);
    }

    /**
     * Same comparison as reconcileBlock, but without a context: the new id is not mapped, no edit
     * is recorded, and the merged attributes are applied directly to oldBlock.
     */
    static void copyBlockTo(TableStyleInfo oldBlock, TableStyleInfo newBlock) {

        AttrCollection old = cloneBlockSource(oldBlock);
        AttrCollection fresh = cloneBlockSource(newBlock);

        if (!old.isSameAs(fresh, EXCLUDED_KEYS)) {
            fresh.copyExcept(old, new int[] {
                    4400,
            });
            fresh.applyTo(oldBlock.getAttrs());
        }
    }

    /**
     * A run with neither key 1000 nor key 50 is returned as is. If it has either key, the result
     * is a copy of the store with the run applied over it, so the caller gets the combined
     * attributes.
     */
    private static AttrStore pickRun(AttrStore store, AttrStore run) {

        if (!run.hasKey(1000) && !run.hasKey(50))
            return run;

        AttrStore copy = (AttrStore)(store.copy());

        run.applyTo(copy);
        return copy;
    }

    /**
     * Example: if both outer stores lack key 380, both copies drop 380, so events that differ only
     * there count as equal. The trimming works on copies, so the caller's events keep every key.
     */
    private static boolean sameAfterTrim(ChangeEvent oldOuter, ChangeEvent oldInner, ChangeEvent newOuter,
                                         ChangeEvent newInner) {

        if (oldInner.isSameAs(newInner, COMPARE_KEYS))
            return true;

        ChangeEvent oldCopy = (ChangeEvent)(oldInner.copy());

        ChangeEvent newCopy = (ChangeEvent)(newInner.copy());

        trimUnmatched(oldOuter, oldCopy);
        trimUnmatched(newOuter, newCopy);
        stripMarker(oldCopy);
        stripMarker(newCopy);

        return oldCopy.isSameAs(newCopy, COMPARE_KEYS);
    }

    private static void trimUnmatched(ChangeEvent source, ChangeEvent target) {

        for (int i = 0, l = BORDER_PROPS.length; i < l; i++) {
            int key = BORDER_PROPS[i];

            if (!source.hasKey(key))
                target.remove(key);
        }
    }

    private static void stripMarker(ChangeEvent event) {

        for (int i = 0, l = BORDER_PROPS.length; i < l; i++) {
            int key = BORDER_PROPS[i];

            // Border keys whose raw value is 1024 are removed, so that value compares the same as
            // an absent key.
            if (((int)(event.getRaw(key))) == 1024)
                event.remove(key);
        }
    }

    private static void removeKeys(AttrStore first, AttrStore second, int[] keys) {

        for (int i = 0, l = keys.length; i < l; i++) {
            int key = keys[i];
            first.remove(key);
            second.remove(key);
        }
    }

    /**
     * Returns an empty collection when the block's meta value is not StyleAttributes. Otherwise it
     * returns the style's primary attributes with the block's own attributes applied on top and
     * key 5100 removed.
     */
    private static AttrCollection cloneBlockSource(TableStyleInfo block) {

        AttrCollection copy = new AttrCollection();
        StyleAttributes style;

        if ((style = TypeUtil.cast(block.getMeta().getValue(), StyleAttributes.class)) != null) {
            AttrCollection clone;

            (clone = style.buildPrimary()).copyTo(copy, true);
            block.getAttrs().applyTo(copy);
            copy.remove(5100);
        }

        return copy;
    }

    /**
     * Gives the left row a path from its list node when the new side lacks that node or the
     * selected child differs; the selected index comes from attr 1110 and defaults to 0. It stops
     * quietly when the row has no link, when the link id is not in ctx.listNodes, or when the old
     * tree has no node for it.
     */
    private static void reconcileLink(BlockNode2 left, ComparisonContext ctx) {

        CssTermNode link;

        if ((link = left.getLink(false)) == null)
            return;

        if (!ctx.listNodes.contains(link.getId()))
            return;

        LayoutNode oldNode;

        if ((oldNode = ctx.oldSide().getTree().findNode(link.getId())) == null)
            return;

        LayoutNode newNode = ctx.newSide().getTree().findNode(link.getId());
        int selected = (int)(left.getAttr(1110, 0));

        PathResult path;

        if ((newNode == null || !isSameCell(oldNode, newNode, selected)) && (path = oldNode.createPath(selected, ctx.oldSide().getOrigin()))
 != null) {
            left.getPropStore().setPath(path);
            ctx.markChanged(true);
        }
    }

    /**
     * An index out of range on either side counts as different, and a child of kind 23 on either
     * side counts as the same. Otherwise kind and size must both match. Example: index 2 with
     * three old children but two new ones gives false.
     */
    private static boolean isSameCell(LayoutNode oldNode, LayoutNode newNode, int index) {

        if (index >= oldNode.getChildren().getCount() || index >= newNode.getChildren().getCount())
            return false;

        ChildNode p = oldNode.getChildren().itemAt(index);
        ChildNode p1 = newNode.getChildren().itemAt(index);

        if (p.getKind() == 23 || p1.getKind() == 23)
            return true;

        if (p.getKind() == p1.getKind() && p.getSize() == p1.getSize())
            return true;

        return false;
    }
}
