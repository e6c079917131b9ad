/*
 * Reads a group object into a CadGroup: the header, a description, two bit-short flags and a
 * discarded bit long, then the trailer's handle references. resolveReferences turns the first
 * code-4 handle into the soft owner and each code-5 handle into a group member. The handle
 * accessors are protected final so subclasses can reach the list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGroup;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadGroupReader extends ObjectReaderBase
{
	private final CadGroup group;
    private ItemList<CadHandleInfo> handles;

    public CadGroupReader(CadGroup entity, int entityType, ObjectContext context)
	{
		super(entity, entityType, context);
		group = entity;
        setHandles(new ItemList<CadHandleInfo>());
	}

	@Override
	public void read()
	{
		group.setObjectHandle(CadHandleUtils.toHandle(this.getHandle(), "X"));
        
		readExtendedObjectData(group.getXdataContainer());

        getBitContext().beginReactors();
        group.setNumreactors(readBitLong());
        getBitContext().endReactors();

        // Unlike the field readers, this reader keeps the storage flag on the object.
        group.setStorageFlag(getBitContext().readStorageFlag());
        group.setDescription(readText());
        group.setUnnamedFlag(readBitShort());
        group.setSelectabilityFlag(readBitShort());

        // This value is read only to move past it.
        readBitLong();

        this.readTrailer();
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

	            // A code-4 handle counts only while no soft owner is set; code-5 handles are added
	            // in stream order, and other codes are ignored.
	            if (handle.getCode() == 4 && !group.isSoftOwnerSet())
	                group.setSoftOwner(CadHandleUtils.toHandle(handle.getValue(), "X"));
	            else if (handle.getCode() == 5)
	                group.a().addItem(CadHandleUtils.toHandle(handle.getValue(), "X"));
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
		documentContext.getObjects().addItem(group);
	}

	protected final ItemList<CadHandleInfo> getHandles()
	{
		return handles;
	}

	protected final void setHandles(ItemList<CadHandleInfo> value)
	{
		handles = value;
	}

	@Override
	protected void readTrailer()
	{
		// Handle references fill the data up to its last 24 bits
		while (getOffset() < getBitArray().getBitLength() - 24)
        {
            // The loop ends once 24 or fewer bits remain in the bit array.
            getHandles().addItem(this.readHandleReference());
        }
	}
}
