/*
 * Fills the toolbar section: a marker record naming the section id, then two default-style
 * revisions under new ids. The second names the first's id as its previous revision.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ReferenceRecord2;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

class ToolbarStep extends AbstractRevisionSetBuilder<LayoutContext> {

    /**
     * Section id from PageLayoutStep, the same id its ElementGroup names.
     */
    private final ObjectId position;

    public ToolbarStep(LayoutContext context, ObjectId position) {
        super(context);
        this.position = position;
    }

    @Override
    protected void collectRecords(List<ObjectNode> records) {
        // Revision marker record at the start of the section
        records.addItem(new ReferenceRecord2(new FileNodeHeader(0x14, 0x1c, (byte)1, (byte)0, (byte)0), this.position, 0));

        // Selected default styles, written with the size map of the defaults
        ObjectId styles = ObjectId.createNew();
        context.getRecordWriter().writeRevision(records, styles, ObjectId.EMPTY, 1, new SelectedStylesStep(context), context.getContext().getDefaults().getSizeMap());

        // Filtered default styles, chained after the selected ones
        ObjectId allStyles = ObjectId.createNew();
        // Passed no size map, unlike the first revision.
        context.getRecordWriter().writeRevision(records, allStyles, styles, 1, new FilteredStylesStep(context), null);
    }
}
