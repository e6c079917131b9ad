/*
 * Fills one page's section: a marker record for the section id, an IdFilterStep revision under a
 * new id, then one StyleStep revision for each revision id of the page, each followed by a
 * connector record. The page revisions form a chain: each names the previous revision's id, and
 * the first names ObjectId.EMPTY. The page guid is read back from the section id that
 * PageLayoutStep built from a page-table key.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.KeyedList;
import com.belvovio.comparison.internal.core.document.render.base.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ConnectorElement;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ReferenceRecord2;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.revision.records.IRevisionDictionaries;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;

public class PageStep extends AbstractRevisionSetBuilder<LayoutContext> {

    /**
     * Section id. Its guid identifies the page in the model's page tables.
     */
    private final ObjectId position;

    public PageStep(LayoutContext context, ObjectId pageListId){
        super(context);
        position = pageListId;
    }

    @Override
    protected void collectRecords(List<ObjectNode> records) {
        // Revision marker record at the start of the section
        records.addItem(new ReferenceRecord2(new FileNodeHeader(0x14, 0x1c, (byte)1, (byte)0, (byte)0), this.position, 0));

        ExtendedGuid pageId = this.position.getGuid().copy();
        ObjectId pageIdTable = ObjectId.createNew();
        // Written without a size map, unlike the page revisions below, and not part of their
        // chain.
        context.getRecordWriter().writeRevision(records, pageIdTable, ObjectId.EMPTY, 4, new IdFilterStep(context, pageId.copy()), null);

        KeyedList<ObjectId, IRevisionDictionaries> pages = ((DocumentModel) context.getContext()).getPageTables().get(pageId.copy());
        ObjectId previousId = ObjectId.EMPTY;
        // Keys are visited in order. For example, revisions A, B and C are written with previous
        // ids EMPTY, A and B, and each is followed by a connector naming its own id.
        for (ObjectId pageRevisionId : pages.getKeys()) {
            // Each revision passes the size map of its own dictionaries.
            context.getRecordWriter().writeRevision(records, pageRevisionId, previousId, 4, new StyleStep(context, pageId.copy(), pageRevisionId), pages.get(pageRevisionId).getSizeMap());
            records.addItem(new ConnectorElement(new FileNodeHeader(0x5C, 0x1C, (byte)1, (byte)0, (byte)0), pageRevisionId, 1));
            previousId = pageRevisionId;
        }
    }
}
