/*
 * Builds the root record list in three parts: a toolbar section, one section per page in the
 * model's page tables, and a reference to a separately built document content list. Each section
 * is written through SectionRecordWriter with an object id, either new or derived from a page, and
 * the step that fills it. All parts share one LayoutContext, and the content list's location comes
 * from that context's allocator.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.core.document.render.base.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileDataStoreListReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ElementGroup;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.revision.records.SectionRecordWriter;
import com.belvovio.comparison.internal.revision.records.AbstractRevisionSetBuilder;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.document.render.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.core.document.render.base.TextRun.MathUtil;

public class PageLayoutStep extends AbstractRevisionSetBuilder<LayoutContext>
{

    public PageLayoutStep(LayoutContext context) {
        super(context);
    }

    @Override
    protected void collectRecords(List<ObjectNode> records)
	{
        // Records land in this order: toolbar records first, then page sections in page-table key
        // order, and the content reference last.
        addHeader(records);
        addPages(records);
        addFooter(records);
	}

    private void addHeader(List<ObjectNode> records) {
        // A new id for each build. The same id goes to ToolbarStep and to the ElementGroup that
        // follows, which ties the group to that section.
        ObjectId toolbarId = ObjectId.createNew();
        SectionRecordWriter.writeSection(context, records, toolbarId, new ToolbarStep(context, toolbarId));

        records.addItem(new ElementGroup(new FileNodeHeader(4, 0x18, (byte)1, (byte)0, (byte)0), toolbarId));
    }

    private void addPages(List<ObjectNode> records) {
        // One section per page table
        for (ExtendedGuid pageId : ((DocumentModel) context.getContext()).getPageTables().getKeys()) {
            // The section id pairs the page guid with 1. PageStep reads the guid back from it to
            // find the page's dictionaries.
            ObjectId pageListId = new ObjectId(pageId.copy(),1);
            SectionRecordWriter.writeSection(context, records, pageListId, new PageStep(context, pageListId));
        }
    }

    private void addFooter(List<ObjectNode> records) {
        // Document content, referenced through an allocated list location
        FileNodeList rootContent = new ContentStep(context).buildRevisionSet();
        // The location is allocated from the size of the content list's first node, encoded by
        // encodeSize with 10. That node must exist and be a NodeGroup, or the get or the cast
        // fails.
        Box location = context.getAllocator().allocate(MathUtil.encodeSize(((NodeGroup) rootContent.getNodes().get_Item(0)).getSize(), 10));
        // The header size is the sum of two encoded lengths: the constant 4 with argument 6, and
        // the allocated length with argument 10.
        long size = MathUtil.encodedLength((byte) 4, 6) + MathUtil.encodedLength(location.getLength(), 10);
        // The location's offset and size formats go into the header, so its encoding follows the
        // allocated location.
        FileNodeHeader metadata2 = new FileNodeHeader(0x90, size, location.getOffsetFormat().getValue(), location.getSizeFormat().getValue(), (byte)2);
        records.addItem(new FileDataStoreListReference(metadata2, location, rootContent));
    }
}
