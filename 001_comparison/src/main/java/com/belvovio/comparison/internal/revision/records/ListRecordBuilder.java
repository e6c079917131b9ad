/*
 * Builds one declaration record with a body ref count for a property-set section. It turns the
 * section into property, insertion and deletion streams and describes the object in a declaration
 * body. It then asks the context allocator for a box sized from the resulting property set and
 * wraps everything under a header that carries the box's offsets. Flags come from the caller's
 * map, keyed by the section's object id.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.core.engine.net.format.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithBodyRefCount;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.net.format.numerics.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.core.engine.net.format.objects.ObjectDeclarationBody;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectStream;
import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.core.engine.net.system.collections.BitArray;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.IGenericDictionary;

public class ListRecordBuilder extends RecordBuilderBase {

	private final IGenericDictionary<ExtendedGuid, Long> sizeByKey;
	private final PropertySetSource section;
	private final IGenericDictionary<ObjectId, Byte> flagsByKey;

	public ListRecordBuilder(IRevisionContext context,
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			PropertySetSource section,
			IGenericDictionary<ObjectId, Byte> flagsByKey) {
		super(context);
		this.sizeByKey = sizeByKey;
		this.section = section;
		this.flagsByKey = flagsByKey;
	}

	public FndObjectWithBodyRefCount buildRecord() {
		// The three streams come from the same section and id map. The body reports data present
		// only when the property stream has items, and changes present when the section has any
		// insertion or deletion. A type id of 0x120043 keeps only 0x043 in that body.
		ObjectStream propertyData = RevisionRecordFactory.buildSegment(sizeByKey, section);
		ObjectStream insertions = RevisionRecordFactory.buildInsertSegment(sizeByKey, section);
		ObjectStream deletions = RevisionRecordFactory.buildDeleteSegment(sizeByKey, section);
		
		// The type id keeps only its low 10 bits here.
		ObjectDeclarationBody id = new ObjectDeclarationBody(
				RevisionRecordFactory.buildIdEntry(sizeByKey, section.getObjectId()).getObjectId(),
				MathUtil.toUInt32(MathUtil.toUInt32(section.getTypeId(), 0xA) & 0x3FFL, 0xA),
				0L,
				0L,
				propertyData.getItems().size() > 0,
				section.getInsertions().size() > 0 || section.getDeletions().size() > 0,
				new BitArray(0x1E));
		
		// The property list holds the section's own stream items and their count, next to the
		// three built streams.
		ObjectPropSet propertySet = new ObjectPropSet(propertyData, 
			insertions, 
			deletions,
			new PropertyList(MathUtil.toItemCount(Integer.valueOf(section.getStream().getItems().size()), 9), section.getStream().getItems()));
		
		// The box is sized from the property set, so the set must be built first. Each call asks
		// the allocator for a new box.
		Box box = context.getAllocator().allocate(MathUtil.toAllocationSize(propertySet.getSize(), 10));
		// The header size is 4 + 1 + box size + body size, summed through MathUtil.toUInt32. For
		// example, a box of 12 and a body of 30 give 47 when the conversions keep the values.
		long size = MathUtil.toUInt32(MathUtil.toUInt32(MathUtil.toUInt32(MathUtil.toInt32((byte) 4, 6)
				+ MathUtil.toInt32((byte) 1, 6), 9)
				+ MathUtil.toUInt32(box.getSize(), 10), 10)
				+ MathUtil.toUInt32(id.getSize(), 10), 10);
		
		FileNodeHeader header = new FileNodeHeader(
				0x2DL,
				size,
				box.getFirstOffset().getValue(),
				box.getSecondOffset().getValue(),
				(byte) 1);
		
		// A section with no entry in the map gets flags 0.
		byte flags = (byte) (flagsByKey.containsKey(section.getObjectId()) 
				? flagsByKey.get_Item(section.getObjectId())
				: 0);
		
		return new FndObjectWithBodyRefCount(header, box, id, flags, propertySet);
	}

	@Override
	public Object build() {
		return this.buildRecord();
	}

}
