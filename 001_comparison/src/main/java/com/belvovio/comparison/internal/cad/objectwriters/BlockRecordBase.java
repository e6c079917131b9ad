/*
 * Base writer for block table records. write emits a fixed sequence of bits, strings and counts
 * taken from the CadBlockTableObject, and calls empty hooks at set points that subclasses override
 * to insert their own fields. The handle references in the entries list are written last, by
 * beforeWrite, so a subclass's resolveReferences must fill them before write runs. findLayout
 * links the record to the block entity writer with the same name and takes its description and
 * xref path for later output.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.types.TypeUtils;
import com.belvovio.comparison.internal.cad.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class BlockRecordBase extends CadObjectBase2 {

	protected CadBlockTableObject blockTable;
	/**
	 * Set once to a new default point and never reassigned here, so write outputs that default.
	 */
	private final Cad3DPoint basePoint;
	/**
	 * reactorCount and entityCount stay 0 unless a subclass sets them; BlockRecordLayout fills
	 * both in resolveReferences.
	 */
	protected int reactorCount;
	protected int entityCount;
	/**
	 * Starts true; BlockRecordLayout clears it once it adds a dictionary entry.
	 */
	protected boolean enabled;
	protected String description;
	/**
	 * Filled only by findLayout; write passes it to writeString even while it is still null.
	 */
	private String xrefPathName;
	private boolean xRef;
	private boolean extended;
	private ItemList<CadHandleInfo> entries;

	protected final boolean getXRef() {
		return xRef;
	}

	protected final void setXRef(boolean value) {
		xRef = value;
	}

	protected final boolean getExtended() {
		return extended;
	}

	protected final void setExtended(boolean value) {
		extended = value;
	}

	public BlockRecordBase(CadBitStream buffer, CadBlockTableObject blockTable, ObjectContext context) {
		super(49, context);
		setBuffer(buffer);
		this.blockTable = blockTable;
		basePoint = new Cad3DPoint();
		setEntries(new ItemList<CadHandleInfo>());
		enabled = true;

	}

	public final CadBlockTableObject getBlockTable() {
		return blockTable;
	}

	@Override
	public void write() {
		writeXdata(blockTable.getXdataContainer());
		onPrepare();
		writeInt(getBlockTable().getNumreactors());
		onInit();
		writeString(resolveBlockName());
		writeBit(false);

		// Writes a zero short through setFlags, which subclasses may override to write nothing.
		setFlags((short) 0);
		writeBit(true);
		// The storage flag becomes this record's handle reference code instead of being written as
		// a bit.
		this.getHandleRef().setCode(getBlockTable().getStorageFlag());
		writeBit(this.getBlockTable().isAnonymous());
		writeBit(getBlockTable().hasAttDefs());
		setXRef(getBlockTable().getBlockIsXRef());

		this.writeBit(getXRef());

		setExtended(false);

		this.writeBit(getExtended());
		onPostLoad();
		onFinish(getXRef());
		write3DPoint(basePoint);
		writeString(xrefPathName);
		onWriteData();
		onWriteTail();

		// The collected handle entries are written after all the fields, so their order in the
		// list is their order in the output.
		beforeWrite();

	}

	@Override
	public void postProcess(LayerAndLineTypeTable table) {
		// Clears the name of each extended data item of the block table; a missing or empty
		// container is skipped.
		if ((getBlockTable().getXdataContainer() != null) && (getBlockTable().getXdataContainer().a().size() > 0)) {
			Iterator<CadXdata> xdata = getBlockTable().getXdataContainer().a().iterator();
			try {
				while (xdata.hasNext()) {
					CadXdata xdat = xdata.next();
					xdat.setName(null);
				}
			} finally {
				if (TypeUtils.isInstanceOf(xdata, Disposable.class)) {
					((Disposable) xdata).dispose();
				}
			}
		}
	}

	protected final ItemList<CadHandleInfo> getEntries() {
		return entries;
	}

	protected final void setEntries(ItemList<CadHandleInfo> value) {
		entries = value;
	}

	@Override
	protected void beforeWrite() {
		Iterator<CadHandleInfo> enumerator = getEntries().iterator();
		try {
			while (enumerator.hasNext()) {
				CadHandleInfo record = enumerator.next();
				writeHandle(record);
			}
		} finally {
			if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
				((Disposable) enumerator).dispose();
			}
		}
	}

	@Override
	public void writeString(String value) {
		writeEncodedString(value);
	}

	protected void onPrepare() {
	}

	protected void onInit() {
	}

	protected void setFlags(short flags) {
		writeShortValue(flags);
	}

	protected void onPostLoad() {
	}

	protected void onFinish(boolean isXref) {
	}

	protected void onWriteData() {
	}

	protected void onWriteTail() {
	}

	// Looks up the block entity with this block's name and takes its description and xref path.
	protected final BlockEntityRecord findLayout(LayerAndLineTypeTable collection) {
		BlockEntityRecord blockEntityRecord = null;
		if (!StringUtils.isNullOrEmpty(getBlockTable().getBlockName())) {
			Iterator<CadObjectBase2> enumerator = collection.iterator();
			try {
				while (enumerator.hasNext()) {
					CadObjectBase2 record = enumerator.next();
					blockEntityRecord = TypeUtils.tryCast(record, BlockEntityRecord.class);
					if (blockEntityRecord != null) {
						if (StringUtils.equals(blockEntityRecord.getBlockEntity().getName(), this.getBlockTable().getBlockName())) {
							description = blockEntityRecord.getBlockEntity().getDescription();
							xrefPathName = blockEntityRecord.getBlockEntity().getXRefPathName();
							break;
						}
					}
					// Reset after each item that doesn't match, so reaching the end returns null
					// instead of the last writer examined.
					blockEntityRecord = null;
				}
			} finally {
				if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
					((Disposable) enumerator).dispose();
				}
			}
		}
		return blockEntityRecord;
	}

	/**
	 * Subclasses override this to write a shortened name in place of the table's block name.
	 */
	protected String resolveBlockName() {
		return blockTable.getBlockName();
	}

}
