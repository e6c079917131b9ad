/*
 * Builds the declaration record with ref count for a property-set section; DocumentRecordBuilder
 * also reuses this record as its inner one. The section becomes property, insertion and deletion
 * streams plus a property list of its own stream items. A body holds the id from the shared id
 * map, the section's type id as a reference and two presence flags. The allocator provides a box
 * sized from the property set, and the header carries that box's offsets and a size summed from
 * fixed parts, the box and the body.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.core.engine.net.format.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.core.engine.net.format.filenodes.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.net.format.numerics.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.core.engine.net.format.objects.ObjectDeclaration2Body;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectStream;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.IGenericDictionary;

class ParagraphRecordBuilder extends RecordBuilderBase {

	private final IGenericDictionary<ExtendedGuid, Long> sizeByKey;
	private final PropertySetSource section;
	private final IGenericDictionary<ObjectId, Byte> flagsByKey;

	public ParagraphRecordBuilder(IRevisionContext context,
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			PropertySetSource section,
			IGenericDictionary<ObjectId, Byte> flagsByKey) {
		super(context);
		this.sizeByKey = sizeByKey;
		this.section = section;
		this.flagsByKey = flagsByKey;
	}

	public ObjectDeclarationWithRefCount buildRecord() {
		ObjectStream propertyData = RevisionRecordFactory.buildSegment(sizeByKey, section);
		ObjectStream insertions = RevisionRecordFactory.buildInsertSegment(sizeByKey, section);
		ObjectStream deletions = RevisionRecordFactory.buildDeleteSegment(sizeByKey, section);
		
		// Unlike ListRecordBuilder, this keeps the whole type id inside a BodyReferenceData
		// instead of cutting it to its low bits. The first flag is true only when the property
		// stream has items, and the second when the section has any insertion or deletion.
		ObjectDeclaration2Body id = new ObjectDeclaration2Body(
				RevisionRecordFactory.buildIdEntry(sizeByKey, section.getObjectId()).getObjectId(),
				new BodyReferenceData(section.getTypeId()),
				propertyData.getItems().size() > 0,
				section.getInsertions().size() > 0 || section.getDeletions().size() > 0);
		
		ObjectPropSet propertySet = new ObjectPropSet(propertyData, insertions, deletions,
				new PropertyList(MathUtil.toItemCount(Integer.valueOf(section.getStream().getItems().size()), 9), section.getStream().getItems()));
		
		// Each call allocates a new box, so building the same section twice requests two boxes.
		Box box = context.getAllocator().allocate(MathUtil.toAllocationSize(propertySet.getSize(), 10));
		// Total size is 4 + 1 + box size + body size. For example, 5 + 16 + 24 = 45, provided each
		// MathUtil conversion leaves its value unchanged.
		long totalSize = MathUtil.toUInt32(MathUtil.toUInt32(MathUtil.toUInt32(MathUtil.toInt32((byte) 4, 6)
				+ MathUtil.toInt32((byte) 1, 6), 9)
				+ MathUtil.toUInt32(box.getSize(), 10), 10)
				+ MathUtil.toUInt32(id.getSize(), 10), 10);
		
		FileNodeHeader header = new FileNodeHeader(
				0xA4L,
				totalSize,
				box.getFirstOffset().getValue(),
				box.getSecondOffset().getValue(),
				(byte) 1);
		
		// A section with no entry in the map gets flags 0.
		byte flags = (byte) (flagsByKey.containsKey(section.getObjectId())
				? flagsByKey.get_Item(section.getObjectId())
				: 0);
		
		return new ObjectDeclarationWithRefCount(header, box, id, flags, propertySet);
	}

	@Override
	public Object build() {
		return this.buildRecord();
	}

}
