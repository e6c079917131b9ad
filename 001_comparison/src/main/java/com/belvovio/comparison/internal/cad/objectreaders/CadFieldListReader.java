/*
 * Reads a field-list object into a CadFieldList, then links it to its owner and its fields in a
 * later pass. read fills the handle, extended data, reactor count and attribute 90, skips one bit,
 * and collects handle references from the trailer into a private list. resolveReferences walks
 * that list, so read must run first. collectInto adds the list object to the document's objects.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadFieldList;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadFieldListReader extends ObjectReaderBase
{
	private final CadFieldList fieldList;
    /**
     * Filled by readTrailer and consumed by resolveReferences.
     */
    private ItemList<CadHandleInfo> handles;

    public CadFieldListReader(CadFieldList entity, int entityType, ObjectContext context)
	{
		super(entity, entityType, context);
		fieldList = entity;
        setHandles(new ItemList<CadHandleInfo>());
	}

	@Override
	public void read()
	{
		fieldList.setObjectHandle(CadHandleUtils.toHandle(this.getHandle(), "X"));
        readExtendedObjectData(fieldList.getXdataContainer());

        getBitContext().beginReactors();
        // The reactor count is read between beginReactors and endReactors on the bit context.
        fieldList.setNumreactors(readBitLong());
        getBitContext().endReactors();

        getBitContext().readStorageFlag();
        fieldList.setAttribute90(readBitLong());
        
        // One bit is read and discarded so the trailer starts at the right offset.
        readBit();
        readTrailer();
	}

	@Override
	public void resolveReferences(CadObjectCollection objects)
	{
		Iterator iterator = getHandles().iterator();
		try
		{
			while (iterator.hasNext())
	        {
				CadHandleInfo handle = (CadHandleInfo)iterator.next();

	            // Only the first code-4 handle becomes the soft owner, because isSoftOwnerSet is
	            // true afterwards; later code-4 handles are still checked as fields below.
	            if (handle.getCode() == 4 && !fieldList.isSoftOwnerSet())
	                fieldList.setSoftOwner(CadHandleUtils.toHandle(handle.getValue(), "X"));

	            // A handle joins the list only when the object found for it is a CadFieldReader; a
	            // handle with no match, or a match of another type, is skipped.
	            CadFieldReader item = (CadFieldReader)TypeUtils.tryCast(objects.findByHandle(handle.getValue()), CadFieldReader.class);
	            if (item != null)
	                fieldList.a().addItem(CadHandleUtils.toHandle(handle.getValue(), "X"));
	        }
		}
		finally
		{
			// Release the iterator if it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
	}

	@Override
	public void collectInto(CadDocumentContext documentContext)
	{
		// Adds the list object itself, not the reader.
		documentContext.getObjects().addItem(fieldList);
	}

	private ItemList<CadHandleInfo> getHandles()
	{
		return handles;
	}

	private void setHandles(ItemList<CadHandleInfo> value)
	{
		handles = value;
	}

	@Override
	protected void readTrailer()
	{
		// Handle references fill the data up to its last 24 bits
		while (getOffset() < getBitArray().getBitLength() - 24)
        {
            // Each call advances the offset, so the loop ends once 24 or fewer bits remain; for a
            // bit length of 200 it reads while the offset is below 176.
            getHandles().addItem(this.readHandleReference());
        }
	}
}
