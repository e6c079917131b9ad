/*
 * Base reader for one CAD object. It keeps the object's handle, owner handle, type code, enabled
 * flag, sort key and target container, and it builds a bit context and a data writer through
 * ObjectFactory for the given context. The owner handle also serves as a bit offset:
 * loadStringTable, initHandleStream and seekToOwnerHandle read from it, and markWrittenOffset sets
 * it while writing. Subclasses override the read, text and trailer methods and the empty hook
 * methods, and resolveHandle turns relative handle references into absolute ones against this
 * object's handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.hy.EntityReference;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadStringArray;
import com.belvovio.comparison.internal.cad.dwg.reader.HandleStreamReader;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.cad.objectwriters.DwgDataWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.ICadObjectContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.polylines.CadPolylineBase;

public class ObjectReaderBase extends ObjectStreamReader {
	private ICadObjectContainer container;
	private long handle;
	public long ownerHandle;
	private boolean enabled;
	private final int typeCode;
	private final BitContext bitContext;
	private final DwgDataWriter streamWriter;
	protected EntityReference ownerEntity;
	private long sortKey;
	private String name;

	public final long getHandle() {
		return this.handle;
	}

	public final void setHandle(long value) {
		this.handle = value;
	}

	public final long getOwnerHandle() {
		return this.ownerHandle;
	}

	public final void setOwnerHandle(long value) {
		this.ownerHandle = value;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setEnabled(boolean value) {
		this.enabled = value;
	}

	public final int getTypeCode() {
		return this.typeCode;
	}

	public final BitContext getBitContext() {
		return this.bitContext;
	}

	public final DwgDataWriter getStreamWriter() {
		return this.streamWriter;
	}

	public final void setOwnerEntity(EntityReference value) {
		this.ownerEntity = value;
	}

	public final ICadObjectContainer getContainer() {
		return this.container;
	}

	public final long getSortKey() {
		return this.sortKey;
	}

	public final void setSortKey(long value) {
		this.sortKey = value;
	}

	protected final String getObjectName() {
		return this.name;
	}

	final void setObjectName(String value) {
		this.name = value;
	}

	public ObjectReaderBase(ICadObjectContainer container, int typeCode, ObjectContext context) {
		super(context);
		this.enabled = true;
		this.typeCode = typeCode;
		this.container = container;
		// Both helpers come from ObjectFactory for the same context, and the data writer wraps the
		// inherited Writer as it stands after super(context).
		this.bitContext = ObjectFactory.forContext(context).createBitContext(this);
		this.streamWriter = ObjectFactory.forContext(context).createDataWriter(Writer);
	}

	/**
	 * Empty hooks that subclasses override as needed; the base does nothing in them.
	 */
	public void collectInto(CadDocumentContext context) {
	}

	public void resolveReferences(CadObjectCollection objects) {
	}

	public void visitBlock(CadBlockEntity block) {
	}

	public void visitPolyline(CadPolylineBase polyline) {
	}

	public void visitInsert(CadInsertObject insert) {
	}

	/**
	 * Codes 6 and 8 mean one past or one before this handle, codes 10 and 12 add or subtract the
	 * value, and any other code uses the value as it is. For example, handle 0x20 with code 12 and
	 * value 5 gives 0x1B.
	 */
	protected final long resolveHandle(CadHandleInfo ref) {
		return ref.getCode() == 6 ? this.getHandle() + 1L :
				(ref.getCode() == 8 ? this.getHandle() - 1L :
						(ref.getCode() == 10 ? this.getHandle() + ref.getValue() :
								(ref.getCode() == 12 ? this.getHandle() - ref.getValue() : ref.getValue())));
	}

	/**
	 * Returns strings in table order, and each call advances the index, so calls must follow the
	 * order in which the strings were stored.
	 */
	protected final String readStringFromTable() {
		String value = this.getSArr().getString(this.getStrIndex());
		this.setStrIndex(this.getStrIndex() + 1);
		return value;
	}

	protected final void seekToOwnerHandle() {
		this.setOffset(this.getOwnerHandle());
	}

	/**
	 * The string table is flushed first so the recorded position falls after its bits; the stored
	 * owner handle is that position plus one.
	 */
	protected final void markWrittenOffset() {
		this.flushStringTable();
		this.setOwnerHandle(this.Writer.getBitStream().getBitPosition() + 1L);
	}

	/**
	 * Starts a fresh table at index 0. The bit just before the owner handle offset says whether a
	 * table is present, and only when it is set is the table loaded from the bit array for this
	 * version and decoded.
	 */
	protected final void loadStringTable() {
		this.setSArr(new CadStringArray());
		this.setStrIndex(0);
		long offset = this.getOwnerHandle() - 1L;
		if (this.getBitArray().getBit(offset)) {
			this.getSArr().load(this.getBitArray(), offset, this.getVersion());
			this.getSArr().decode();
		}

	}

	protected final void initHandleStream() {
		this.setHandleStream(new HandleStreamReader(this.getBitArray(), this.getOwnerHandle()));
	}

	protected final void addStringToTable(String value) {
		this.getSArr().addString(value);
	}

	/**
	 * One new table is shared with the writer, so strings added through addStringToTable reach the
	 * writer's output.
	 */
	protected final void initWriteStringTable() {
		this.setSArr(new CadStringArray());
		this.Writer.setStringArray(this.getSArr());
	}

	/**
	 * Does nothing for an empty table. Otherwise, whether the table's stream already held bits is
	 * taken before flush and written afterwards as one trailing bit, and the table's written bits
	 * are appended to the main writer.
	 */
	protected final void flushStringTable() {
		if (!this.getSArr().isEmpty()) {
			boolean bHasStr = this.getSArr().getBitStream().hasBits();
			this.getSArr().flush();
			this.getSArr().getBitStream().writeBit(bHasStr);
			this.Writer.getBitStream().appendBits(this.getSArr().getBitStream().getWrittenBits());
		}

	}

	/**
	 * Reading and writing text both pass the stream's current version.
	 */
	protected final String readVersionedText() {
		return this.readText(this.getVersion());
	}

	protected final void writeVersionedText(String value) {
		this.Writer.writeText(value, this.getVersion());
	}

	protected void writeTrailer(CadBitStream writer) {
	}

	protected void readTrailer() {
	}
}
