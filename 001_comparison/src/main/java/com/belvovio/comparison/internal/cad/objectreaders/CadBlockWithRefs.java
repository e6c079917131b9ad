/*
 * Block header reader whose text fields go through a string table rather than inline text. read
 * loads the table before the base read. write opens a table, writes, then flushes it. The trailer
 * steps first seek to, or mark, the owner-handle position. resolveReferences derives a soft owner
 * from code 12 and code 8 handle infos before the base resolution.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

import java.util.Iterator;

/**
 * Block header reader that keeps its texts in a string table.
 * 
 */
public class CadBlockWithRefs extends CadBlockRecord {
	
	// ---< Ctor >--------------------------------------------------
	
	public CadBlockWithRefs(CadBlockNameEntity blockNameEntity, int position, ObjectContext objectContext) {
		super(blockNameEntity, position, objectContext);
	}

	// ---< Utils >-------------------------------------------------
	
	@Override
	public void read() {
		// readText pulls from the table, so the table must be loaded before super.read reaches any
		// text.
		loadStringTable();
		super.read();
	}

	@Override
	public void write(CadBitStream writer) {
		initWriteStringTable();
		super.write(writer);
		// Flushing comes last, after writeText has added every string through the base write.
		flushStringTable();
	}

	@Override
	public void resolveReferences(CadObjectCollection collection) {
		Iterator iterator = getHandleInfos().iterator();
		try {
			while (iterator.hasNext()) {
				CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();
				// Code 12 holds an offset back from this handle: for handle 0x40 and value 0x10
				// the owner is 0x30. Code 8 means the previous handle. Any other code leaves 0.
				long ownerHandle = 0;
				if(handleInfo.getCode() == 12)
					ownerHandle = getHandle() - handleInfo.getValue();
				else if(handleInfo.getCode() == 8)
					ownerHandle = getHandle() - 1;
				
				// While no soft owner is set, every info is looked up, including a derived 0. Once
				// a soft owner is set, only a positive handle can replace it, so the last
				// resolvable info wins.
				if(!getBaseEntity().isSoftOwnerSet() 
				|| ownerHandle > 0) {
					ObjectReaderBase objectReaderBase = collection.findByHandle(ownerHandle);
					if(objectReaderBase == null)
						continue;
					
					getBaseEntity().setSoftOwner(CadHandleUtils.formatNumber(objectReaderBase.getHandle(), "X"));
				}
			}
		} finally {
			if (TypeUtils.implementsInterface(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		
		// Base resolution runs after the soft owner is settled, and then CadBlockRecord copies the
		// layer name.
		super.resolveReferences(collection);
	}
	
	@Override
	public String readText() {
		return readStringFromTable();
	}

	@Override
	public void writeText(String value) {
		addStringToTable(value);
	}
	
	@Override
	protected void readTrailer() {
		seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void writeTrailer(CadBitStream writer) {
		markWrittenOffset();
		super.writeTrailer(writer);
	}
}
