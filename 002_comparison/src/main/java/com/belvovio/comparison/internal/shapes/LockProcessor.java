/*
 * Finishes loading a slide or a master. It pushes the lock records of the slide extension into the
 * renderer's lockable, maps group shapes with text to layout entries, resolves themes and fill,
 * and gives the renderer an id above every shape id in its tree. process() is the slide path and
 * applyResult() the master path; both reach finish(), which needs node.group already set, and both
 * end with StateRestorer.restore. The context's shape map is the shared state, and in applyResult
 * a shape already in it is skipped.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.core.api.shapes.records.SetFontHeaderOp;

import java.util.Iterator;

class LockProcessor {
    /**
     * The cast in finish requires the context to also be a SlideContext; lock data goes in first,
     * and the shape map is filled before groups are processed.
     */
    static void process(SlideLoadingContext context) {

        copyLockData(context);

        attachLockedItems(context);

        SlideBuilder.processGroups(context);

        refreshLockedType(context);

        ThemeBinder.bind(context.getRenderer().getThemes(), context.getSlideHeader());

        finish((SlideContext) context);

        StateRestorer.restore(context);
    }

    private static void attachLockedItems(SlideLoadingContext context) {

        com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList layouts = context.getLayoutMap();

        Iterator iterator = context.getShapeWrappers().itemIterator();
        try {
            while (iterator.hasNext()) {
                SlideShapeWrapper item = (SlideShapeWrapper) iterator.next();
                // Groups get no map entry; every other wrapper is mapped only through the branches
                // below.
                if (item.isGroup()) {
                    continue;
                }
                com.belvovio.comparison.internal.core.api.shapes.records.GroupShape gsp = BitOps.cast(item.getShape(), com.belvovio.comparison.internal.core.api.shapes.records.GroupShape.class);
                if (item.hasTextBody()) {
                    // Shapes flagged with a text body are keyed with index 2147483647 and a null
                    // state, without looking at any layout.
                    context.getShapeMap().addItem(gsp, new ShapeRef(2147483647L, null, gsp));
                } else {
                    com.belvovio.comparison.internal.ppt.records.TextBody tb = gsp.getTextBody();
                    if (tb == null) {
                        continue;
                    }
                    // Only a new record state with a non-negative native value points at a layout;
                    // example: native value 3 maps the shape to ShapeRef(3, layouts[3], gsp).
                    if (!tb.getRecordState().isNew()) {
                        continue;
                    }
                    int nav = tb.getRecordState().getNativeValue();
                    if (nav < 0) {
                        continue;
                    }
                    com.belvovio.comparison.internal.ppt.records.RecordState state = (com.belvovio.comparison.internal.ppt.records.RecordState) layouts.get_Item(nav);
                    // nav is non-negative here, so the mask leaves it unchanged and only widens it
                    // to long.
                    context.getShapeMap().addItem(gsp, new ShapeRef(nav & 0xffffffffL, state, gsp));
                }
            }
        } finally {
            // The iterator is disposed even if mapping throws, but only when it implements
            // Disposable.
            if (BitOps.isInstance(iterator, com.belvovio.comparison.internal.core.api.shapes.runtime.types.Disposable.class)) {
                ((com.belvovio.comparison.internal.core.api.shapes.runtime.types.Disposable) iterator).dispose();
            }
        }
        SlideFinalizer.finish(context);
    }

    /**
     * Does nothing without a slide extension; the lock set and rect set are copied independently,
     * so either may be absent.
     */
    private static void copyLockData(SlideLoadingContext context) {
        LockableBase lockable = context.getRenderer().getLockable();
        com.belvovio.comparison.internal.core.api.shapes.records.SlideExtension extension = context.getGroupShape().getSlideExtension();

        if (extension == null) {
            return;
        }
        if (extension.getLockSet() != null) {
            // Each call resolves to the setLocks overload for that record type, so the order does
            // not matter, and a null getter result clears that field.
            lockable.setLocks(extension.getLockSet().getPathLocks());
            lockable.setLocks(extension.getLockSet().getTextLocks());
            lockable.setLocks(extension.getLockSet().getImageLocks());
            lockable.setLocks(extension.getLockSet().getFrameLocks());
            lockable.setLocks(extension.getLockSet().getConnectorLocks());
            lockable.setLocks(extension.getLockSet().getShapeLocks());
            lockable.setLocks(extension.getLockSet().getGroupLocks());
            applyLockFlags(context.getRenderer(), extension.getLockSet().getRecords(), context.getSlideSource().getSlideContext());
        }
        if (extension.getRectSet() != null) {
            lockable.setLocks(extension.getRectSet().getRectLocks());
        }
    }

    private static void refreshLockedType(SlideLoadingContext context) {
        // Theme resolution runs even when there is no fill format to adjust.
        ThemeResolver.resolve(context);
        ShapeNode shape = context.getRenderer();
        if (shape.getFillFormat() == null) {
            return;
        }
        // Parses as isNew() || (type 1 && fill type 0); example: an existing slide with type 1 and
        // fill type 0 is reset to -1, while one with fill type 2 is left alone.
        if (context.getSlideData().isNew() || (shape.getFillFormat().getType() == 1) && (shape.getFillFormat().getFillSettings().getFillType() == 0)) {
            shape.getFillFormat().setType(((byte) -1));
        }
    }

    static void applyResult(ShapeNode node, com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList<com.belvovio.comparison.internal.core.api.shapes.records.RecordItem> shapeRecords, MasterLoadingContext context) {
        com.belvovio.comparison.internal.core.api.shapes.records.MasterRecords masterRecords = context.getMasterShapes();
        node.handler = new ShapeHandler(node);
        com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList layouts = context.getSlideLayouts();
        LockableBase lockable = node.getLockable();
        com.belvovio.comparison.internal.core.api.shapes.records.SlideExtension extension = (com.belvovio.comparison.internal.core.api.shapes.records.SlideExtension) context.getSlideProperties();

        if (extension != null) {
            if (extension.getLockSet() != null) {
                lockable.setLocks(extension.getLockSet().getPathLocks());
                lockable.setLocks(extension.getLockSet().getTextLocks());
                lockable.setLocks(extension.getLockSet().getImageLocks());
                lockable.setLocks(extension.getLockSet().getFrameLocks());
                lockable.setLocks(extension.getLockSet().getConnectorLocks());
                lockable.setLocks(extension.getLockSet().getShapeLocks());
                lockable.setLocks(extension.getLockSet().getGroupLocks());
                applyLockFlags(node, extension.getLockSet().getRecords(), context.getSlideSource().getSlideContext());
            }
            if (extension.getRectSet() != null) {
                lockable.setLocks(extension.getRectSet().getRectLocks());
            }
        }
        // The counter is a long compared as unsigned 32 bits, and each outer pass maps the shapes
        // whose native value equals that index, so native value 2 is matched on the third pass;
        // with no layouts nothing below runs, not even the text-context case.
        for (long layoutIndex = 0L; (layoutIndex & 0xffffffffL) < layouts.size(); layoutIndex += 1L) {
            for (int recordIndex = 0; recordIndex < shapeRecords.size(); recordIndex++) {
                com.belvovio.comparison.internal.core.api.shapes.records.GroupShape gsp = BitOps.cast(shapeRecords.get_Item(recordIndex), com.belvovio.comparison.internal.core.api.shapes.records.GroupShape.class);
                if (gsp == null) {
                    continue;
                }
                // Keeps a shape mapped in an earlier pass, or before this call, from being mapped
                // again.
                if (context.getShapeMap().containsKey(gsp)) {
                    continue;
                }
                com.belvovio.comparison.internal.ppt.records.TextBody textBody = gsp.getTextBody();
                if (textBody != null && textBody.getHeader().isParsed() && textBody.getHeader().getInstance() > 0) {
                    // getNativeValue() is an int widened with sign extension, so a negative value
                    // never equals the masked index and the shape stays unmapped.
                    if (textBody.getRecordState().isNew() && textBody.getRecordState().getNativeValue() == (layoutIndex & 0xffffffffL)) {
                        com.belvovio.comparison.internal.ppt.records.RecordState state = (com.belvovio.comparison.internal.ppt.records.RecordState) layouts.get_Item((int) layoutIndex);
                        context.getShapeMap().addItem(gsp, new ShapeRef(layoutIndex, state, gsp));
                    }
                } else if (gsp.getTextContext() != null && gsp.getTextContext().getTextContent() != null) {
                    // Shapes without a qualifying text body but with text content are keyed with
                    // 4294967295 and no state; the containsKey check stops later passes from
                    // repeating this.
                    context.getShapeMap().addItem(gsp, new ShapeRef(4294967295L, null, gsp));
                }
            }
        }

        SlideFinalizer.finish(context);
        // node.group must exist before finish(context) below, which registers its id first.
        node.group = new GroupShapeNode(node);
        SlideBuilder.initSlideItems(node.group, masterRecords.getChildren(), context);

        ThemeResolver.resolve(context);
        // Same reset rule as refreshLockedType, but keyed on whether the slide master is new
        // rather than the slide data.
        if (node.getFillFormat() != null && (context.getSlideMaster().isNew() || (node.getFillFormat().getType() == 1) && (node.getFillFormat().getFillSettings().getFillType() == 0))) {
            node.getFillFormat().setType(((byte) -1));
        }
        ThemeBinder.bind(context.getRenderer().getThemes(), context.getSlideProperties());
        finish(context);
        StateRestorer.restore(context);
    }

    private static void applyLockFlags(ShapeNode node, SetFontHeaderOp[] links, Presentation presentation) {
        if (links == null) {
            return;
        }
        if (links.length < 1) {
            return;
        }

        // The cast throws for a node that is not a Slide; the null check only catches a null node.
        Slide slide = (Slide) node;
        if (slide == null) {
            return;
        }
        SlideCollection slides = presentation.getSlideCollection();
        for (SetFontHeaderOp link : links) {
            SlideLayoutRef[] findLayouts = slides.findLayouts(link.getColumn(), link.getRow());
            SlideLayoutRef layout;
            // The first matching layout for the link's column and row is reused, and a new one is
            // created only when none exists.
            if (findLayouts.length > 0) {
                layout = findLayouts[0];
            } else {
                layout = slides.createLayout(link.getColumn(), link.getRow());
            }
            // Offsets are divided by 8; example: an offset of (80, 16) becomes the point (10.0,
            // 2.0), and the renderer receives a copy of it.
            FloatPoint newPos = new FloatPoint((float) link.getPlacement().getOffset().getX() / 8.0F, (float) link.getPlacement().getOffset().getY() / 8.0F);

            ((LayoutRenderer) layout.getLayoutRenderer()).render(link.getLayoutIndex(), slide, newPos.copy(), link.getPlacement().getAnchor().getAnchorValue());
        }
    }

    /**
     * Gives the renderer an id one above the highest shape id found in its group tree, and moves
     * shapes with duplicate ids to the renderer's depth before attaching the renderer to its slide
     * reference.
     */
    static void finish(SlideContext context) {
        long maxId;
        long id;
        ShapeNode node = context.getRenderer();
        com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemDictionary shapesById = new com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemDictionary<>();
        // The group's own id is registered first, so a leaf with that id counts as a duplicate.
        shapesById.addItem(Long.valueOf(node.group.getShapeId()), node.group);

        com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList duplicates = new com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList<>();
        collectShapes(node.group.getShapeCollection(), shapesById, duplicates);

        // Highest shape id in use, compared as unsigned 32-bit values
        maxId = 0L;
        Iterator keyIterator = shapesById.getKeys().itemIterator();
        try {
            while (keyIterator.hasNext()) {
                id = BitOps.castValue(keyIterator.next(), long.class).longValue();
                if ((maxId & 0xffffffffL) < (id & 0xffffffffL)) {
                    maxId = id;
                }
            }
        } finally {
            if (BitOps.isInstance(keyIterator, com.belvovio.comparison.internal.core.api.shapes.runtime.types.Disposable.class)) {
                ((com.belvovio.comparison.internal.core.api.shapes.runtime.types.Disposable) keyIterator).dispose();
            }
        }
        // Example: ids 5 and 12 give 13, and a maximum of 0xFFFFFFFF wraps to 0 under the mask.
        node.setId((maxId & 0xffffffffL) + 1L & 0xffffffffL, false);
        Iterator duplicateIterator = duplicates.elementIterator();
        try {
            while (duplicateIterator.hasNext()) {
                BaseShape duplicate = (BaseShape) duplicateIterator.next();
                // Only shapes collected as duplicates are touched; the rest keep their depth.
                duplicate.setDepth(node.getDepth());
            }
        } finally {
            if (BitOps.isInstance(duplicateIterator, com.belvovio.comparison.internal.core.api.shapes.runtime.types.Disposable.class)) {
                ((com.belvovio.comparison.internal.core.api.shapes.runtime.types.Disposable) duplicateIterator).dispose();
            }
        }
        node.slideRef.attach(node);
    }

    // Walks nested groups; a shape whose id is already known is also added to duplicates
    private static void collectShapes(ShapeCollection shapes, com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemDictionary<Long, BaseShape> shapesById, com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList<BaseShape> duplicates) {

        Iterator iterator = shapes.iterator();
        while (iterator.hasNext()) {
            BaseShape shape = (BaseShape) (ShapeItem) iterator.next();
            // Nested group nodes are only descended into, never registered, so their ids do not
            // affect the maximum.
            if (BitOps.isInstance(shape, GroupShapeNode.class)) {
                collectShapes(((GroupShapeNode) shape).getShapeCollection(), shapesById, duplicates);
            } else {
                if (shapesById.containsKey(shape.getShapeId()) == false) {
                    shapesById.addItem(Long.valueOf(shape.getShapeId()), shape);
                } else {
                    duplicates.addItem(shape);
                }
                // Overwrites the entry every time, so the dictionary ends up holding the last
                // shape seen for each id.
                shapesById.set_Item(shape.getShapeId(), shape);
            }
        }
    }
}
