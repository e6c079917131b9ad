/*
 * Decodes a 2D constraint group from the bit stream in one fixed sequence: the handle and extended
 * data, the reactor count, the owner and reactor handles, the action fields, the dependency and
 * parameter lists, the extra values, a three-point plane and the constraint handles. Every handle
 * is resolved and stored as a string formatted with X. collectInto then adds the filled object to
 * the document.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.vendor.engine.cad.core.system.FormatUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.AssocActionDependency;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssoc2dConstraintGroup;

public class Assoc2dConstraintGroupReader extends ObjectReaderBase {
	private final CadAcDbAssoc2dConstraintGroup group;

	public Assoc2dConstraintGroupReader(CadAcDbAssoc2dConstraintGroup hTableControlObject, int i,
			ObjectContext objectContext) {
		super(hTableControlObject, i, objectContext);
		group = hTableControlObject;
	}

	@Override
	public void read() {
		group.setObjectHandle(FormatUtils.format(getHandle(), "X"));
		readExtendedObjectData(group.getXdataContainer());
		getBitContext().pushContext();
		// The count read here sets how many reactor handles the loop after the soft owner
		// consumes.
		group.setNumreactors(readBitLong());
		getBitContext().popContext();
		group.setStorageFlag(getBitContext().readStorageFlag());
		group.setSoftOwner(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		for (int j = 0; j < group.getNumreactors(); j++) {
			group.getReactors().addItem(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		}
		group.setClassVersion(readBitShort());
		group.setGeometryStatus(readBitLong());
		group.setOwningNetwork(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		group.setActionBody(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		group.setActionIndex(readBitLong());
		group.setMaxAssocDependencyIndex(readBitLong());
		{
			// Each list is prefixed by its length, so a count of zero adds nothing. Each
			// dependency entry is an owned bit followed by a handle.
			int numItems = readBitLong();
			for (int n = 0; n < numItems; n++) {
				AssocActionDependency item = new AssocActionDependency();
				item.setOwned(readBit());
				item.setDependency(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
				group.getDependencies().addItem(item);
			}
		}
		{
			int numItems = readBitLong();
			for (int n = 0; n < numItems; n++) {
				group.getOwnedParams().addItem(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
			}
		}
		group.setFirstExtraValue(readBitLong());
		group.setSecondExtraValue(readBitLong());
		group.setThirdExtraValue(readBitLong());
		group.setConstraintGroupVersion(readBitLong());
		// This bit is read to advance the stream, and its value is dropped.
		readBit();
		// The plane always has exactly three points, each made of three bit doubles.
		for (int i = 0; i < 3; i++) {
			Cad3DPoint cad3DPoint = new Cad3DPoint();
			readBitDouble3(cad3DPoint);
			group.getPlanePoints().addItem(cad3DPoint);
		}
		// this handle is read but not stored
		FormatUtils.format(resolveHandle(readHandleReference()), "X");
		{
			int numItems = readBitLong();
			for (int n = 0; n < numItems; n++) {
				group.getConstraintHandles().addItem(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
			}
		}
	}

	@Override
	public void resolveReferences(CadObjectCollection cadObjectCollection) {
	}

	@Override
	public void collectInto(CadDocumentContext cadDocument) {
		cadDocument.getObjects().addItem(group);
	}
}
