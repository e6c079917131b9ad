/*
 * Reads a wedge history object from the bit stream into its CadAcshWedgeClass target in a fixed
 * field order that ends with length, width and height, then gathers the trailing handle
 * references. resolveReferences must run after read has filled handleRefs; it turns those
 * references into a material handle or a soft owner on the target. collectInto adds the target to
 * the document context's objects.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshWedgeClass;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class WedgeReader extends ObjectReaderBase {
	private final CadAcshWedgeClass wedgeObject;
	private ItemList<CadHandleInfo> handleRefs;

	public WedgeReader(CadAcshWedgeClass cawc, int typeCode, ObjectContext context) {
		super(cawc, typeCode, context);
		this.wedgeObject = cawc;
		setHandleRefs(new ItemList<CadHandleInfo>());
	}

	@Override
	public void read() {
		// The handle string is set first, using the "X" pattern.
		wedgeObject.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
		readExtendedObjectData(wedgeObject.getXdataContainer());
		// The storage flag is taken from the bit context only after the reactor count bracket
		// ends.
		getBitContext().beginReactorCount();
		wedgeObject.setNumreactors(readBitLong());
		getBitContext().endReactorCount();
		wedgeObject.setStorageFlag(getBitContext().getStorageFlag());
		wedgeObject.setEvalExprParentId(readBitLong());
		wedgeObject.setEvalExprMajor(readBitLong());
		wedgeObject.setEvalExprMinor(readBitLong());
		wedgeObject.setEvalExprValueCode(readBitShort());
		wedgeObject.setEvalExprNodeId(readBitLong());
		wedgeObject.getHistoryNode().setMajor(readBitLong());
		wedgeObject.getHistoryNode().setMinor(readBitLong());
		// Exactly 16 doubles are appended to the history node's a() collection in stream order.
		for (int i = 0; i < 16; ++i) {
			wedgeObject.getHistoryNode().a().addItem(readBitDouble());
		}

		wedgeObject.getHistoryNode().setColorId(readCmColor());
		wedgeObject.getHistoryNode().setStepId(readBitLong());
		wedgeObject.setMajor(readBitLong());
		wedgeObject.setMinor(readBitLong());
		// The three dimensions follow the two bit longs, in the order length, width, height.
		wedgeObject.setLength(readBitDouble());
		wedgeObject.setWidth(readBitDouble());
		wedgeObject.setHeight(readBitDouble());
		readTrailer();
	}

	@Override
	public void resolveReferences(CadObjectCollection objects) {
		// Each reference is made absolute with resolveHandle before lookup. An OdfDocumentReader
		// match overwrites the material handle each time, while any other match becomes the soft
		// owner only when none is set, so the first such reader is kept.
		Iterator iterator = getHandleRefs().iterator();

		try {
			while (iterator.hasNext()) {
				CadHandleInfo cadHandleInfo = (CadHandleInfo) iterator.next();
				ObjectReaderBase objectReader = objects.findByHandle(resolveHandle(cadHandleInfo));
				if (objectReader != null) {
					if (TypeUtils.isInstanceOf(objectReader, OdfDocumentReader.class)) {
						wedgeObject.getHistoryNode()
								.setMaterialHandle(CadHandleUtils.format(objectReader.getHandle(), "X"));
					} else if (!wedgeObject.isSoftOwnerSet()) {
						wedgeObject.setSoftOwner(CadHandleUtils.format(objectReader.getHandle(), "X"));
					}
				}
			}
		} finally {
			if (TypeUtils.isAssignable(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

	}

	@Override
	public void collectInto(CadDocumentContext context) {
		context.getObjects().addItem(wedgeObject);
	}

	protected final ItemList<CadHandleInfo> getHandleRefs() {
		return handleRefs;
	}

	protected final void setHandleRefs(ItemList<CadHandleInfo> handleRefs) {
		this.handleRefs = handleRefs;
	}

	@Override
	protected void readTrailer() {
		// Consumes handle references while more than 24 bits remain; for example, a 640-bit array
		// stops at offset 616.
		while (getOffset() < getBitArray().getBitLength() - 24L) {
			getHandleRefs().addItem(readHandleReference());
		}

	}

}
