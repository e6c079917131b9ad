/*
 * Builds a revision set holding one node group. A subclass fills a fresh item list, and the
 * group's range record takes an offset that the context computes from how many items were
 * collected.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.RangeRecord;
import com.belvovio.comparison.internal.c.a.n.b.model.ExtentValue;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.List;

public abstract class AbstractRevisionSetBuilder<TRevisionContext extends IRevisionContext> extends RecordBuilderBase {
    protected final TRevisionContext revisionContext;

    protected AbstractRevisionSetBuilder(IRevisionContext context) {
        super(context);
        // The cast is unchecked, so a context of the wrong type passes here and fails only where
        // the field is used as TRevisionContext.
        this.revisionContext = (TRevisionContext) context;
    }

    public FileNodeList buildRevisionSet() {
        FileNodeList revisionSet = new FileNodeList(new List<>(1));
        List<ObjectNode> items = new List<>();
        this.collectRecords(items);
        // collectRecords must run first, because the offset depends on the final item count.
        revisionSet.getNodes().addItem(new NodeGroup(new RangeRecord(this.revisionContext.computeOffset(items.size()), 0L), items, ExtentValue.defaultValue()));
        return revisionSet;
    }

    protected abstract void collectRecords(List<ObjectNode> items);

    @Override
    public Object build() {
        return this.buildRevisionSet();
    }
}
