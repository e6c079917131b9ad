/*
 * Appends one segment record for a revision. StyleRecordWriter first builds the nested revision
 * set, and a box is then allocated with a size taken from that set's first node group. The segment
 * header records the box offsets and a size of box size plus 0x14 plus 4.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.core.engine.net.format.filenodes.SegmentRecord;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.net.format.numerics.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.List;

public class SectionRecordWriter {

	public static void writeSection(
			IRevisionContext context,
			List<ObjectNode> records,
			ObjectId kind,
			RecordSource<FileNodeList> content) 
	{
		FileNodeList revisionSet = new StyleRecordWriter(context, kind, content).buildRevisionSet();
		// The revision set's first node must exist and be a NodeGroup, or the lookup or the cast
		// fails.
		Box revisionRecordBox = context.getAllocator().allocate(MathUtil.toAllocationSize(((NodeGroup) revisionSet.getNodes().get_Item(0)).getSize(), 10));
		// For example, a box of size 32 gives 32 + 20 + 4 = 56 when the conversions keep the
		// values.
		long totalSize = MathUtil.toUInt32(
				Long.valueOf(MathUtil.toUInt32(
						Long.valueOf(MathUtil.toUInt32(Long.valueOf(revisionRecordBox.getSize()), 10) + MathUtil.toUInt32(Byte.valueOf((byte) 0x14), 6)), 
						10) + MathUtil.toUInt32(Byte.valueOf((byte) 4), 6)), 
				10);
		
		records.addItem(new SegmentRecord(new FileNodeHeader(8L,
				totalSize,
				revisionRecordBox.getFirstOffset().getValue(),
				revisionRecordBox.getSecondOffset().getValue(), 
				(byte) 2),
				revisionRecordBox,
				kind,
				revisionSet));
	}
}
