/*
 * Reads and writes a layer table object and keeps its handle references in a list. read stores the
 * object handle and xdata, skips two bit-longs around the preamble and postamble hooks, and
 * collects handle references in readTrailer. write mirrors this, writing zeros for the bit-longs
 * and the collected handles back in order. resolveReferences turns code-4 and code-3 handles into
 * soft and hard owner strings, and collectInto copies the handle and owners into the document's
 * layer group codes.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLayerTable;

import java.util.Iterator;

class LayerTableObjectReader extends ObjectReaderBase {
	private CadLayerTable layerTable;

	public LayerTableObjectReader(CadLayerTable layerTable, int offset, ObjectContext context) {
		super(layerTable, offset, context);

		this.layerTable = layerTable;
		// Starts empty so that readTrailer can append and writeTrailer can iterate from the start.
		setHandles(new ItemList<CadHandleInfo>());
	}

	@Override
	public void resolveReferences(CadObjectCollection objects) {
		Iterator iterator = getHandles().iterator();
		try {
			while (iterator.hasNext()) {
				CadHandleInfo handle = (CadHandleInfo) iterator.next();
				if (handle.getCode() == 4) {
					ObjectReaderBase reader = objects.findByHandle(handle.getValue());
					// If no reader has the handle, the soft owner becomes "0". Each later code-4
					// handle overwrites the earlier value.
					layerTable.setSoftOwner(reader != null ? CadHandleUtils.toText(reader.getHandle()) : "0");
				}

				if (handle.getCode() == 3) {
					ObjectReaderBase reader = objects.findByHandle(handle.getValue());
					// A code-3 handle with no matching reader leaves the hard owner as it was.
					if (reader != null) {
						layerTable.setHardOwner(CadHandleUtils.format(reader.getHandle(), "X"));
					}
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	public final CadLayerTable getLayerTable() {
		return layerTable;
	}

	protected final ItemList<CadHandleInfo> getHandles() {
		return handles;
	}

	protected final void setHandles(ItemList<CadHandleInfo> value) {
		handles = value;
	}

	private ItemList<CadHandleInfo> handles;

	@Override
	public void read() {
		layerTable.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
		readExtendedObjectData(layerTable.getXdataContainer());

		readPreamble();
		// Both bit-longs are read and discarded, and write puts 0 in their places, so their values
		// are not kept.
		readBitLong();

		readPostamble();
		readBitLong();
		readTrailer();
	}

	@Override
	public void write(CadBitStream stream) {
		Writer.writeExtendedData(layerTable.getXdataContainer());
		writePreamble();
		// Subclass hooks write their fields in the same order as the matching read hooks consume
		// them.
		Writer.writeBitLong(0);
		writePostamble();
		Writer.writeBitLong(0);
		writeTrailer(stream);
	}

	@Override
	public void collectInto(CadDocumentContext documentContext) {
		// Copies the owner values as they stand, so those set by resolveReferences appear only if
		// it ran first.
		documentContext.getLayers().getCadSymbolTableGroupCodes().init();
		documentContext.getLayers().getCadSymbolTableGroupCodes().setObjectHandle(layerTable.getObjectHandle());
		documentContext.getLayers().getCadSymbolTableGroupCodes().setSoftOwner(layerTable.getSoftOwner());
		documentContext.getLayers().getCadSymbolTableGroupCodes().setHardOwner(layerTable.getHardOwner());
	}

	protected void readPreamble() {
	}

	protected void readPostamble() {
	}

	@Override
	protected void readTrailer() {
		// read handle references until only the trailing bits are left
		int trailingBits = 24;
		// With a 200-bit record, handle references are read while the offset is below 176.
		while (getOffset() < getBitArray().getLength() - trailingBits) {
			// Appends to the list, so reading the same reader twice would duplicate entries.
			getHandles().addItem(readHandleReference());
		}
	}

	@Override
	protected void writeTrailer(CadBitStream stream) {
		Iterator iterator = getHandles().iterator();
		try {
			while (iterator.hasNext()) {
				CadHandleInfo handle = (CadHandleInfo) iterator.next();
				// Handles are written in the order readTrailer collected them.
				Writer.writeHandleReference(handle);
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	protected void writePreamble() {
	}

	protected void writePostamble() {
	}
}
