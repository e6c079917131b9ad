/*
 * Appends one element record per document element, in enumeration order, by handing each element
 * id of the DocumentModel behind the layout context to the context's record sink along with the
 * shared list. PageLayoutStep builds it as the content list that the end of the layout references.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.model.ObjectSpaceIdBytes;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

public class ContentStep extends AbstractRevisionSetBuilder<LayoutContext> {

    public ContentStep(LayoutContext context) {
        super(context);
    }

    //Document content: Child Document Elements
    @Override
    protected void collectRecords(List<ObjectNode> records) {
        for (ObjectSpaceIdBytes element : ((DocumentModel) context.getContext()).getElements()) {
            context.getRecordSink().writeElement(records, element);
        }
    }
}
