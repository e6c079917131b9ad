/*
 * Decodes an association network from the bit stream. It reads the common object header and
 * reactors, the action fields also read for constraint groups, the dependency and owned-parameter
 * lists and the extra values, then the network version, its action list and its owned actions.
 * Every handle is resolved and stored as an X-formatted string, and collectInto adds the network
 * to the document.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.vendor.engine.cad.core.system.FormatUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.AssocActionDependency;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssocNetwork;

public class AssocNetworkReader extends ObjectReaderBase {
	private final CadAcDbAssocNetwork network;

	public AssocNetworkReader(CadAcDbAssocNetwork cadAcDbAssocNetwork, int i, ObjectContext objectContext) {
		super(cadAcDbAssocNetwork, i, objectContext);
		network = cadAcDbAssocNetwork;
	}

	@Override
	public void read() {
		network.setObjectHandle(FormatUtils.format(getHandle(), "X"));
		readExtendedObjectData(network.getXdataContainer());
		getBitContext().pushContext();
		// The count read here decides how many reactor handles follow the soft owner handle.
		network.setNumreactors(readBitLong());
		getBitContext().popContext();
		network.setStorageFlag(getBitContext().readStorageFlag());
		network.setSoftOwner(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		for (int j = 0; j < network.getNumreactors(); j++) {
			network.getReactors().addItem(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		}
		network.setClassVersion(readBitShort());
		network.setGeometryStatus(readBitLong());
		network.setOwningNetwork(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		network.setActionBody(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
		network.setActionIndex(readBitLong());
		network.setMaxAssocDependencyIndex(readBitLong());
		{
			// Each list starts with its length as a bit long, so zero adds nothing. Dependency
			// entries are an owned bit followed by a handle.
			int numItems = readBitLong();
			for (int n = 0; n < numItems; n++) {
				AssocActionDependency item = new AssocActionDependency();
				item.setOwned(readBit());
				item.setDependency(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
				network.getDependencies().addItem(item);
			}
		}
		{
			int numItems = readBitLong();
			for (int n = 0; n < numItems; n++) {
				network.getOwnedParams().addItem(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
			}
		}
		network.setFirstExtraValue(readBitLong());
		network.setSecondExtraValue(readBitLong());
		network.setThirdExtraValue(readBitLong());
		// Network fields follow the three extra values; the version is a bit short, while the
		// action index is a bit long.
		network.setNetworkVersion(readBitShort());
		network.setNetworkActionIndex(readBitLong());
		{
			// Actions use the same owned-bit-plus-handle entry as dependencies, while the owned
			// actions below are bare handles.
			int numItems = readBitLong();
			for (int n = 0; n < numItems; n++) {
				AssocActionDependency item = new AssocActionDependency();
				item.setOwned(readBit());
				item.setDependency(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
				network.getActions().addItem(item);
			}
		}
		{
			int numItems = readBitLong();
			for (int n = 0; n < numItems; n++) {
				network.getOwnedActions().addItem(FormatUtils.format(resolveHandle(readHandleReference()), "X"));
			}
		}
	}

	@Override
	public void resolveReferences(CadObjectCollection cadObjectCollection) {
	}

	@Override
	public void collectInto(CadDocumentContext cadDocument) {
		cadDocument.getObjects().addItem(network);
	}
}
