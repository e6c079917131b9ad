/*
 * Writes the nodes for one revision into an output list in a fixed order: a revision boundary, a
 * header supplied by the subclass, a node pointing at a newly allocated range for the revision's
 * records, the record set built from those records, one layout node per id mapping, and a closing
 * header-only node. Subclasses choose the boundary flag and the header nodes. Each call allocates
 * a new range from the shared allocator, so the order of calls decides where each revision's
 * records are placed.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithChildren;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithReference;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.HeaderOnlyRecord;
import com.belvovio.comparison.internal.core.format.document.base.fileDataStore.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.core.format.document.base.fileDataStore.RevisionBoundary;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.core.format.document.base.runtime.NumberConversion;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.core.format.document.system.collections.Generic.List;

abstract class RevisionRecordWriter2 implements WriteContext2 {
    protected final IRevisionContext context;

    protected RevisionRecordWriter2(IRevisionContext context) {
        this.context = context;
    }

    /**
     * When true, the boundary node carries 0x2 instead of 0x0.
     */
    protected abstract boolean hasFlag();

    @Override
    public void writeSegment(List<ObjectNode> output, ObjectId begin, ObjectId closing, int revision, ValueProvider<FileNodeList> records, IGenericDictionary<ObjectId, Long> map) {
        output.addItem(new RevisionBoundary(new FileNodeHeader(30, 50, (byte) 1, (byte) 0, (byte) 0), begin, closing, revision, hasFlag() ? 0x2 : 0x0));
        writeHeader(output);
        FileNodeList rList = records.getValue();
        Box extent = context.getAllocator()
                .createRange(NumberConversion.toUInt64(((NodeGroup) rList.getNodes().get_Item(0)).getSize(), 10));
        // The header size is 4 + 0x14 = 24 plus the extent's encoded size. Its format bytes come
        // from the extent.
        output.addItem(new FndObjectWithChildren(new FileNodeHeader(0xb0, NumberConversion.toInt64(Integer.valueOf(NumberConversion.toInt32(Byte.valueOf((byte) 0x4), 6)
                + NumberConversion.toInt32(Byte.valueOf((byte) 0x14), 6)), 9) + NumberConversion.toInt64(Long.valueOf(extent
                .getEncodedSize()), 10), extent.getOffset()
                .getFormat(), extent.getLength().getFormat(), (byte) 2), extent, ((FndObjectWithReference) rList.nodeAt(0)
                .childAt(0))
                .getReference(), rList));
        output.addItem(RevisionRecordFactory.buildRecordSet(rList, context.getCodec()));
        // A null map writes no layout nodes; otherwise one node is written per entry, in the map's
        // iteration order.
        if (map != null) {
            for (KeyValuePair<ObjectId, Long> entry : map) {
                output.addItem(new LayoutItem(new FileNodeHeader(0x5a, 0x1c, (byte) 1, (byte) 0, (byte) 0), entry.getKey(), entry.getValue()));
            }
        }

        // The closing node is always written last, after any layout nodes.
        output.addItem(new HeaderOnlyRecord(new FileNodeHeader(0x1c, 0x4, (byte) 1, (byte) 0, (byte) 0)));
    }

    protected abstract void writeHeader(List<ObjectNode> nodes);
}
