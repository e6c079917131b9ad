/*
 * Reads one underlay definition object from its bit stream into a CadUnderlayDefinition and keeps
 * the handle references found at the end of the data. It later turns those references into the
 * soft owner and the reactor list, so resolveReferences must run after read. read fills the object
 * handle, xdata, reactor count, path and name, then calls readTrailer. collectInto hands the
 * definition to the document's entity store. readText, writeText and readTrailer are overridable,
 * so a subclass can change how strings and handles are found.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadUnderlayDefinition;
import com.belvovio.comparison.internal.core.drawing.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.drawing.cad.impl.lang.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class UnderlayDefinitionEntity extends ObjectReaderBase {
	/**
	 * Package-visible so that subclasses can reach its path and name directly; the constructor
	 * replaces this default instance with the one passed in.
	 */
	CadUnderlayDefinition underlayDefinition = new CadUnderlayDefinition();
	private ItemList<CadHandleInfo> referenceHandles;

	protected final ItemList<CadHandleInfo> getReferenceHandles() {
		return referenceHandles;
	}

	protected final void setReferenceHandles(ItemList<CadHandleInfo> value) {
		referenceHandles = value;
	}

	public UnderlayDefinitionEntity(CadUnderlayDefinition entity, int sortKey, ObjectContext version) {
		super(entity, sortKey, version);
		this.underlayDefinition = entity;
		setReferenceHandles(new ItemList<CadHandleInfo>());
	}

	@Override
	public void read() {
		// Built from this reader's handle, which the loader sets before calling read.
		this.underlayDefinition.setObjectHandle(CadHandleUtils.createHandle(getHandle(), "X"));
		readExtendedObjectData(this.underlayDefinition.getXdataContainer());
		getBitContext().startSection();
		this.underlayDefinition.setNumreactors(readBitLong());
		getBitContext().endSection();
		getBitContext().resetSection();
		this.underlayDefinition.setUnderlayPathAndFileName(readText());
		this.underlayDefinition.setUnderlayName(readText());
		readTrailer();
	}

	@Override
	public void resolveReferences(CadObjectCollection table) {
		Iterator<CadHandleInfo> iterator = getReferenceHandles().iterator();
		try {
			while (iterator.hasNext()) {
				CadHandleInfo handle = iterator.next();
				long resolved = resolveHandle(handle);
				// While no soft owner is set, the handle's resolved value becomes the soft owner;
				// after that only code-4 handles are kept, as reactors using their raw value.
				// Example: codes 3, 4, 5 with no owner set give the owner from the first, a
				// reactor from the second, and the third is skipped.
				if (!this.underlayDefinition.isSoftOwnerSet()) {
					this.underlayDefinition.setSoftOwner(CadHandleUtils.createHandle(resolved, "X"));
				} else {
					if (!(handle.getCode() == 4)) {
						continue;
					}
					this.underlayDefinition.getReactors()
							.addItem(CadHandleUtils.createHandle(handle.getValue(), "X"));
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	@Override
	public void write(CadBitStream bs) {
		// Writes an empty xdata container and zero reactor and handle counts, not the values that
		// were read, before the path and name.
		Writer.writeXdataContainer(new CadXdataContainer());
		getStreamWriter().writeBitLong(0);
		Writer.writeHandleCount(0);

		getStreamWriter().writeFlag(false);
		getStreamWriter().writeBit(false);

		writeText(this.underlayDefinition.getUnderlayPathAndFileName());
		writeText(this.underlayDefinition.getUnderlayName());
	}

	@Override
	public void collectInto(CadDocumentContext doc) {
		doc.getEntityStore().addItem(this.underlayDefinition);
	}

	@Override
	public String readText() {
		return readVersionedText();
	}

	@Override
	public void writeText(String value) {
		writeVersionedText(value);
	}

	@Override
	protected void readTrailer() {
		// the last 24 bits of the object data are not handle references
		int keepFromEnd = 24;
		// Handles are read until fewer than 24 bits remain; if the offset is already within that
		// range, no handles are kept.
		while (getOffset() < getBitArray().getBitLength() - keepFromEnd) {
			getReferenceHandles().addItem(readHandleReference());
		}
	}
}
