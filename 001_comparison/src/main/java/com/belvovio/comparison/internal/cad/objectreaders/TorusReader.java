/*
 * Reads a torus history object field by field from the bit stream into its CadAcshTorusClass
 * target, then collects the handle references that fill the rest of the data. Those references
 * stay in handleRefs until resolveReferences looks each one up in the object collection, so read
 * must run first. collectInto adds the target to the document context's object list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshTorusClass;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class TorusReader extends ObjectReaderBase {
	private final CadAcshTorusClass torusObject;
	private ItemList<CadHandleInfo> handleRefs;

	public TorusReader(CadAcshTorusClass catc, int typeCode, ObjectContext context) {
		super(catc, typeCode, context);
		this.torusObject = catc;
		setHandleRefs(new ItemList<CadHandleInfo>());
	}

	@Override
	public void read() {
		// The handle is formatted with the "X" pattern before any field is read.
		torusObject.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
		readExtendedObjectData(torusObject.getXdataContainer());
		// The reactor count is read between beginReactorCount and endReactorCount, and the storage
		// flag is taken from the bit context only after that bracket closes.
		getBitContext().beginReactorCount();
		torusObject.setNumreactors(readBitLong());
		getBitContext().endReactorCount();
		torusObject.setStorageFlag(getBitContext().getStorageFlag());
		torusObject.setEvalExprParentId(readBitLong());
		torusObject.setEvalExprMajor(readBitLong());
		torusObject.setEvalExprMinor(readBitLong());
		torusObject.setEvalExprValueCode(readBitShort());
		torusObject.setEvalExprNodeId(readBitLong());
		torusObject.getHistoryNode().setMajor(readBitLong());
		torusObject.getHistoryNode().setMinor(readBitLong());
		// Exactly 16 doubles are read here and appended to a() in stream order.
		for (int i = 0; i < 16; ++i) {
			torusObject.getHistoryNode().a().addItem(readBitDouble());
		}

		torusObject.getHistoryNode().setColorId(readCmColor());
		torusObject.getHistoryNode().setStepId(readBitLong());
		torusObject.setMajor(readBitLong());
		torusObject.setMinor(readBitLong());
		torusObject.setMajorRadius(readBitDouble());
		torusObject.setMinorRadius(readBitDouble());
		readTrailer();
	}

	@Override
	public void resolveReferences(CadObjectCollection objects) {
		// Each reference is made absolute with resolveHandle before lookup, and handles with no
		// reader are skipped. A match that is an OdfDocumentReader sets the material handle, so
		// the last such match wins. Any other match sets the soft owner only when none is set yet,
		// so the first one wins.
		Iterator iterator = getHandleRefs().iterator();

		try {
			while (iterator.hasNext()) {
				CadHandleInfo cadHandleInfo = (CadHandleInfo) iterator.next();
				ObjectReaderBase objectReader = objects.findByHandle(resolveHandle(cadHandleInfo));
				if (objectReader != null) {
					if (TypeUtils.isInstanceOf(objectReader, OdfDocumentReader.class)) {
						torusObject.getHistoryNode()
								.setMaterialHandle(CadHandleUtils.format(objectReader.getHandle(), "X"));
					} else if (!torusObject.isSoftOwnerSet()) {
						torusObject.setSoftOwner(CadHandleUtils.format(objectReader.getHandle(), "X"));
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
		context.getObjects().addItem(torusObject);
	}

	protected final ItemList<CadHandleInfo> getHandleRefs() {
		return handleRefs;
	}

	protected final void setHandleRefs(ItemList<CadHandleInfo> handleRefs) {
		this.handleRefs = handleRefs;
	}

	@Override
	protected void readTrailer() {
		// Handle references are read until the offset is within 24 bits of the end; with 1000 bits
		// in total, reading stops once the offset reaches 976.
		while (getOffset() < getBitArray().getBitLength() - 24L) {
			getHandleRefs().addItem(readHandleReference());
		}

	}

}
