/*
 * Supplies the records of a revision set for SectionRecordWriter. It adds a revision id record
 * carrying the given kind, then a container record that wraps the list built by the content source
 * in a newly allocated box. It inherits the set-building step from AbstractRevisionSetBuilder and
 * only fills collectRecords.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ContainerRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.NodeGroup;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.core.engine.net.format.filenodes.RevisionIdRecord;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.net.format.numerics.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.List;

class StyleRecordWriter extends AbstractRevisionSetBuilder<IRevisionContext> {

	private final ObjectId kind;
	private final RecordSource<FileNodeList> content;

	public StyleRecordWriter(
			IRevisionContext context,
			ObjectId kind,
			RecordSource<FileNodeList> content) {
		super(context);
		this.kind = kind;
		this.content = content;
	}

	@Override
	protected void collectRecords(List<ObjectNode> records) {
		// The revision id record is added before the content is built, so it comes first in the
		// list.
		records.addItem(new RevisionIdRecord(
				new FileNodeHeader(0x0CL, 0x18L, (byte) 1, (byte) 0, (byte) 0),
				kind));
		FileNodeList revisionSet = content.build();
		
		Box revisionRecordBox = context7.getAllocator().allocate(MathUtil.toAllocationSize(((NodeGroup) revisionSet.getNodes().get_Item(0)).getSize(), 10));
		// The container size is 4 plus the box size, for example 4 + 48 = 52. The box is sized
		// from the content's first node, which must be a NodeGroup.
		records.addItem(new ContainerRecord(new FileNodeHeader(0x10L,
				MathUtil.toUInt32(Byte.valueOf((byte) 4), 6) + MathUtil.toUInt32(Long.valueOf(revisionRecordBox.getSize()), 10),
				revisionRecordBox.getFirstOffset().getValue(),
				revisionRecordBox.getSecondOffset().getValue(), 
				(byte) 2),
				revisionRecordBox,
				revisionSet));
	}
}
