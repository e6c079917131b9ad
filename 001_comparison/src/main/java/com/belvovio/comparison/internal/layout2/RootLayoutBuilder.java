/*
 * Builds the root layout record list by writing one element-list section through
 * SectionRecordWriter and then appending an ElementGroup that points at that section's object id.
 */
package com.belvovio.comparison.internal.layout2;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ElementGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.revision.records.SectionRecordWriter;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.List;

class RootLayoutBuilder extends AbstractRevisionSetBuilder<LayoutContext> {

    public RootLayoutBuilder(LayoutContext context) {
        super(context);
    }

    @Override
    protected void collectRecords(List<ObjectNode> output) {
        addLayoutItems(output);
    }

    private void addLayoutItems(List<ObjectNode> output) {
        // A single fresh id is shared by writeSection, the ElementListBuilder's first reference
        // record and the ElementGroup below, so all three name the same section. Separate ids
        // would leave the group pointing at nothing written here.
        ObjectId elementsObjectId = ObjectId.newId();
        SectionRecordWriter.writeSection(this.owner, output, elementsObjectId, new ElementListBuilder((LayoutContext) this.owner, elementsObjectId));

        //Layout
        output.addItem(new ElementGroup(new FileNodeHeader(4L, 24L, (byte) 1, (byte) 0, (byte) 0), elementsObjectId));
    }

}
