/*
 * Reads the wipeout variables object: its handle, extended data, reactor count,
 * extended-dictionary flag and display image frame flag, then the trailing handle references.
 * resolveReferences turns those references into the soft owner, and collectInto passes the object
 * to the collector.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.dwg.ObjectCollector;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.lib.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.cad.core.system.NumberFormatting;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadWipeoutVariables;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadWipeoutVariablesReader extends ObjectReaderBase
{
	/**
	 * The wipeout variables
	 */
	private final CadWipeoutVariables variables;
	/**
	 * Item handles
	 */
	private ItemList<CadHandleInfo> handles;
	
	/**
	 * Init a new instance of CadWipeoutVariablesReader
	 * 
	 * @param obj
	 * @param handle
	 * @param context
	 */
	public CadWipeoutVariablesReader(CadWipeoutVariables obj, int handle, ObjectContext context)
	{
		super(obj, handle, context);
		variables = obj;
		// The list starts empty and is filled by readTrailer, so resolveReferences sees no handles
		// before read runs.
		setHandles(new ItemList<CadHandleInfo>());
	}
	
	@Override
	public void read()
	{
		variables.setObjectHandle(NumberFormatting.format(getHandle(), "X"));
		// read extended object data
		readExtendedObjectData(variables.getXdataContainer());
		// read common entity data
		getBitContext().beginReactors();
		variables.setNumreactors(readBitLong());
		getBitContext().endReactors();
		// The extended-dictionary flag sits between the reactor block and the frame flag; skipping
		// it would shift every later field.
		getBitContext().readXDictionaryFlag();
		// read entity data
		variables.setDisplayImageFrameFlag(readBitShort());
		// read common entity data
		readTrailer();
	}
	
	@Override
	public void resolveReferences(CadObjectCollection objectCollection)
	{
		Iterator iterator = getHandles().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CadHandleInfo info = (CadHandleInfo) iterator.next();
				// Only handles with code 4 count, and only while the soft owner is empty, so the
				// first one wins. With codes 3, 4, 4, the owner comes from the second entry and
				// the third is ignored.
				if (info.getCode() == 4 && StringUtils.isNullOrEmpty(variables.getSoftOwner()))
				{
					variables.setSoftOwner(NumberFormatting.format(info.getValue(), "X"));
				}
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}
	
	@Override
	public void collectInto(ObjectCollector context)
	{
		// Only the variables object is added; the collected handles stay with the reader.
		context.getObjects().addItem(variables);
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
		// Handle references are read until fewer than 24 bits remain. With 500 bits in total,
		// reading stops once the offset reaches 476.
		while (getOffset() < getBitArray().getBitLength() - 24L)
		{
			getHandles().addItem(readHandleReference());
		}
	}
}
