/*
 * Concrete record writer that fills AbstractRecordWriter's hooks. Sections get a
 * DocumentRecordBuilder or a ParagraphRecordBuilder depending on their type id, and each node gets
 * a NodeRecordBuilder. All builders share this writer's context.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.core.engine.net.format.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.ObjectNode;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.IGenericDictionary;

public class RevisionRecordWriter extends AbstractRecordWriter {

	public RevisionRecordWriter(IRevisionContext context) {
		super(context);
	}

	/**
	 * DocumentRecordBuilder wraps a ParagraphRecordBuilder, so both branches allocate one box per
	 * section; the document branch also adds an encoded copy of the property set.
	 */
	@Override
	protected RecordSource<? extends ObjectNode> createSectionRecord(
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			PropertySetSource section,
			IGenericDictionary<ObjectId, Byte> flagsByKey) {
		// These three type ids get the document record, all others the plain one.
		if (section.getTypeId() == 0x120001 || section.getTypeId() == 0x12004D || section.getTypeId() == 0x120043)
			return new DocumentRecordBuilder(context, sizeByKey, section, flagsByKey);
		else
			return new ParagraphRecordBuilder(context, sizeByKey, section, flagsByKey);
	}

	/**
	 * Every node uses the same builder, which throws when the node has no extended GUID.
	 */
	@Override
	protected RecordSource<? extends ObjectNode> createNodeRecord(
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			ObjectIdHolder node,
			IGenericDictionary<ObjectId, Byte> flagsByKey) {
		return new NodeRecordBuilder(context, sizeByKey, node, flagsByKey);
	}

}
