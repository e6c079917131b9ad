/*
 * Builds the slide shape-group tree from records. The root instance comes from a slide container
 * and can create the renderer's root GroupShape once. Child instances are created from group or
 * shape-container records, each with its parent group. New child wrappers are kept in childGroups.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.common.collections.ItemList;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.ArgumentValueException;
import com.belvovio.comparison.internal.core.office.shapes.platform.runtime.errors.DocumentFactory;
import com.belvovio.comparison.internal.core.office.shapes.records.GroupRecord;
import com.belvovio.comparison.internal.ppt.records.Record2;
import com.belvovio.comparison.internal.core.office.shapes.records.ShapeContainerRecord;
import com.belvovio.comparison.internal.ppt.records.ShapeContext;

class GroupShape2 extends SlideShapeWrapper {
    private boolean rootInitialized = false;
    private ItemList<SlideShapeWrapper> childGroups = new ItemList<SlideShapeWrapper>();
    private boolean complete;

    GroupShape2(SlideContext2 container) {
        super(container.getProgTagsAtom(), null);
        this.container = container;
        // Marks this as the root instance; initializeRoot throws on any instance built through the
        // other constructor.
        rootInitialized = true;
    }

    public GroupShape2(ShapeContext group, GroupShape2 parent) {
        super(group, parent);
    }

    @Override
    void updateHidden() {
        if (isGroup()) {
        }
    }

    /**
     * Returns false without changes when fillProvider is already set, so repeated calls do
     * nothing. Otherwise it installs a new GroupShape as the renderer's root, gives it a listener
     * and shape ID 1, and returns true.
     */
    final boolean initializeRoot() {
        if (fillProvider != null) {
            return false;
        }
        if (!rootInitialized) {
            throw new DocumentFactory("The trying to initialize a non-root group-shape!");
        }

        RenderContext groupShape = container.getRenderer();
        groupShape.root = new GroupShape(groupShape);

        fillProvider = groupShape.root;
        fillProvider.listener = new ElementListener(fillProvider);
        fillProvider.setShapeId(1L);

        return true;
    }

    /**
     * Chooses the wrapper by record type. Type 61443 is cast to GroupRecord and becomes a nested
     * GroupShape2. Type 61444 is cast to ShapeContainerRecord and becomes a plain
     * SlideShapeWrapper. Both take this as parent, and any other type throws.
     */
    public final void addChildShape(Record2 record) {
        switch (record.getRecordType()) {
            case 61443:
                childGroups.addItem(new GroupShape2((GroupRecord) record, this));
                break;

            case 61444:
                childGroups.addItem(new SlideShapeWrapper((ShapeContainerRecord) record, this));
                break;

            default:
                throw new ArgumentValueException("Wrong type of shape container!");
        }
    }

    public final boolean isComplete() {
        return complete;
    }
}
