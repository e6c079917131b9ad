/*
 * Builds a declaration record that wraps the record ParagraphRecordBuilder makes for the same
 * section. It reuses that record's box, reference, ref count and property set, and adds the
 * property set's bytes as encoded by the context codec. The inner builder is created once in the
 * constructor, and every buildRecord call runs it again.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.core.engine.net.format.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeHeader;
import com.belvovio.comparison.internal.core.engine.net.format.filenodes.ObjectDeclaration2;
import com.belvovio.comparison.internal.core.engine.net.format.filenodes.ObjectDeclarationWithRefCount;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.core.engine.net.format.numerics.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.core.engine.net.system.collections.Generic.IGenericDictionary;

class DocumentRecordBuilder extends RecordBuilderBase {

	private final ParagraphRecordBuilder inner;

	public DocumentRecordBuilder(IRevisionContext context,
			IGenericDictionary<ExtendedGuid, Long> sizeByKey,
			PropertySetSource section,
			IGenericDictionary<ObjectId, Byte> flagsByKey) {
		super(context);
		inner = new ParagraphRecordBuilder(context, sizeByKey, section, flagsByKey);
	}

	public ObjectDeclaration2 buildRecord() {
		ObjectDeclarationWithRefCount paragraph = inner.buildRecord();
		// The size adds 4 and 1, the paragraph box size, the paragraph reference size and 16,
		// passing each partial sum through MathUtil.toUInt32. A box of size 8 and a reference of
		// size 20 give 4+1+8+20+16 = 49, provided the conversions leave the values unchanged.
		long size = MathUtil.toUInt32(MathUtil.toUInt32(MathUtil.toUInt32(MathUtil.toUInt32(MathUtil.toInt32((byte) 4, 6)
				+ MathUtil.toInt32((byte) 1, 6), 9)
				+ MathUtil.toUInt32(paragraph.getBox().getSize(), 10), 10)
				+ MathUtil.toUInt32(paragraph.getReference().getSize(), 10), 10)
				+ MathUtil.toUInt32(16L, 10), 10);
		// The header takes its offsets from the paragraph's box, so both records point at the same
		// allocated box.
		FileNodeHeader header = new FileNodeHeader(
				0xC4L, size,
				paragraph.getBox().getFirstOffset().getValue(),
				paragraph.getBox().getSecondOffset().getValue(),
				(byte) 1);
		return new ObjectDeclaration2(header,
				paragraph.getBox(),
				paragraph.getReference(),
				paragraph.getRefCount(),
				paragraph.getPropertySet(),
				transformBytes(paragraph.getPropertySet().toBytes()));
	}

	/**
	 * The codec comes from the shared context, so the encoding applied here follows whatever codec
	 * that context holds.
	 */
	private byte[] transformBytes(byte[] bytes) {
		return context.getCodec().encode(bytes);
	}

	@Override
	public Object build() {
		return this.buildRecord();
	}
}
