/*
 * Writes a revision's record list in a fixed sequence: opening header records, one extended record
 * per entry of an id map built from the sections and nodes, two fixed records, the child records,
 * and a closing header-only record. Subclasses pick the builder for each child through the two
 * factory hooks. writeChildren calls each builder's build() at once, so any allocation a builder
 * makes happens in list order. The stored context is handed to subclasses so they can pass it to
 * those builders.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.core.engine.net.format.common.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.net.format.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.EmptyRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ExtendedRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndHeaderOnlyObject;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FndObjectWithReference;
import com.belvovio.comparison.internal.core.engine.net.format.filenodes.ObjectIdRecord;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.WrapperRecord;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.List;

abstract class AbstractRecordWriter implements ByteStringConverter {

	protected final IRevisionContext context;

	protected AbstractRecordWriter(IRevisionContext context) {
		this.context = context;
	}
	
	@Override
	public void writeRecords(
			List<ObjectNode> records,
			PropertySetSource[] section,
			ObjectIdHolder[] nodes,
			IGenericDictionary<ObjectId, Byte> flagsByKey) {
		records.addItem(new FndObjectWithReference(
				new FileNodeHeader(0xB4L, 0x18L, (byte) 1, (byte) 0, (byte) 0),
				ObjectId.emptyId()));
		
		records.addItem(new WrapperRecord(
				new FileNodeHeader(0x22L, 0x04L, (byte) 1, (byte) 0, (byte) 0)));
		
		// The id map must exist before the children are written, because every builder receives it
		// to resolve ids. Its entries also become the extended records below, one per entry, in
		// the map's iteration order.
		IGenericDictionary<ExtendedGuid, Long> sizeByKey = RevisionRecordFactory.buildIdMap(ArrayUtils.asList(section), nodes);
		
		for (KeyValuePair<ExtendedGuid, Long> item : sizeByKey)
			records.addItem(new ExtendedRecord(
					new FileNodeHeader(0x24L, 0x18L, (byte) 1, (byte) 0, (byte) 0),
					item.getValue(),
					item.getKey().getGuid()));
		
		records.addItem(new EmptyRecord(new FileNodeHeader(0x28L, 0x04L, (byte) 1, (byte) 0, (byte) 0)));
		records.addItem(new ObjectIdRecord(new FileNodeHeader(0x8CL, 0x18L, (byte) 1, (byte) 0, (byte) 0),
				ObjectId.emptyId()));
		
		// Children sit between the fixed opening records and the closing record added next. Moving
		// this call would change where records land in the list.
		writeChildren(records, section, nodes, flagsByKey, sizeByKey);
		
		records.addItem(new FndHeaderOnlyObject(
				new FileNodeHeader(0xB8L, 0x04L, (byte) 1, (byte) 0, (byte) 0)));
	}

	/**
	 * Hook that returns the builder for one property-set section. Its result must build an
	 * ObjectNode, since writeChildren casts it.
	 */
	protected abstract RecordSource<? extends ObjectNode> createSectionRecord(			
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			PropertySetSource section,
			IGenericDictionary<ObjectId, Byte> flagsByKey);

	protected abstract RecordSource<? extends ObjectNode> createNodeRecord(
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			ObjectIdHolder node,
			IGenericDictionary<ObjectId, Byte> flagsByKey);
	
	private void writeChildren(
			List<ObjectNode> records,
			PropertySetSource[] sections,
			ObjectIdHolder[] nodes,
			IGenericDictionary<ObjectId, Byte> flagsByKey,
			IGenericDictionary<ExtendedGuid, Long> sizeByKey) 
	{
		// Every section is written before any node, each group in array order.
		for (PropertySetSource section : sections)
			records.addItem((ObjectNode) createSectionRecord(sizeByKey, section, flagsByKey).build());
		
		for (ObjectIdHolder node : nodes)
			records.addItem(createNodeRecord(sizeByKey, node, flagsByKey).build());
	}

}
