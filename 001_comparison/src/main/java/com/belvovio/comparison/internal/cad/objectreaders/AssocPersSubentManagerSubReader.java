/*
 * A variant of the subentity manager reader that reads text from the string table and reads
 * attribute indices until just before the owner handle position. It then moves to that position
 * before collecting the trailer handles.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.cad.cadobjects.perssubentmanager.CadAcDbAssocPersSubentManager;

public class AssocPersSubentManagerSubReader extends AssocPersSubentManagerReader {
	public AssocPersSubentManagerSubReader(CadAcDbAssocPersSubentManager manager, int i,
			ObjectContext objectContext) {
		super(manager, i, objectContext);
	}

	@Override
	public void read() {
		loadStringTable();
		super.read();
	}

	@Override
	protected void readAttributeIndices() {
		// For example, with the owner handle at 100, bit longs are read while the offset is below
		// 97.
		while (getOffset() < getOwnerHandle() - 3L) {
			manager.getAttributeIndices().addItem(readBitLong());
			if (getOwnerHandle() - getOffset() - 1L == 1L) {
				break;
			}
		}
	}

	@Override
	public String readText() {
		return readStringFromTable();
	}

	@Override
	protected void readTrailer() {
		seekToOwnerHandle();
		super.readTrailer();
	}
}
