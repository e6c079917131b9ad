/*
 * Reads an XRecord: its handle, extended data, reactor count and a length-prefixed block of code
 * values, then the trailing handle references. Subclasses adapt the layout through three empty
 * hooks called at fixed points: readHeaderFields before the reactor count, readMidFields before
 * the block size and readTailFields after the block. They can also override createSubReader, which
 * decides how the block is decoded. resolveReferences turns the collected handles into owner
 * handles, and writeTrailer writes them back in the order they were read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.dwg.ObjectCollector;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.lib.cad.core.reflection.CadAttribute;
import com.belvovio.comparison.internal.vendor.lib.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.cad.core.system.NumberFormatting;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.core.writers.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class CadXRecordReader extends ObjectReaderBase
{
	private CadXRecord xRecord;
	/**
	 * Item handles
	 */
	private ItemList<CadHandleInfo> handles;
	
	/**
	 * Init a new instance of CadXRecordReader
	 * 
	 * @param xRecord
	 * @param handle
	 * @param context
	 */
	public CadXRecordReader(CadXRecord xRecord, int handle, ObjectContext context)
	{
		super(xRecord, handle, context);
		this.xRecord = xRecord;
		setHandles(new ItemList<CadHandleInfo>());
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
				// Every handle is resolved, but only the first becomes the soft owner. After that,
				// an entry matters only if its code is 3.
				long handle = resolveHandle(info);
				if (StringUtils.isNullOrEmpty(xRecord.getSoftOwner()))
				{
					xRecord.setSoftOwner(NumberFormatting.format(handle, "X"));
				}
				else if (info.getCode() == 3)
				{
					// A code-3 handle becomes the hard owner only if it points to a dictionary;
					// other targets are ignored, and a later matching entry replaces an earlier
					// one.
					DictionaryObject owner = TypeUtils.asInstanceOf(objectCollection.findByHandle(info.getValue()), DictionaryObject.class);
					if (owner != null)
					{
						xRecord.setHardOwner(NumberFormatting.format(owner.getHandle(), "X"));
					}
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
	
	@CadAttribute(value = "CadXRecord")
	public final CadXRecord getXRecord()
	{
		return xRecord;
	}
	
	@CadAttribute(value = "Handles")
	protected final ItemList<CadHandleInfo> getHandles()
	{
		return handles;
	}
	
	@CadAttribute(value = "Handles")
	protected final void setHandles(ItemList<CadHandleInfo> value)
	{
		handles = value;
	}
	
	@Override
	public void collectInto(ObjectCollector context)
	{
		context.getObjects().addItem(xRecord);
	}
	
	/**
	 * Read object
	 */
	@Override
	public void read()
	{
		xRecord.setObjectHandle(NumberFormatting.format(getHandle(), "X"));
		// read extended object data
		readExtendedObjectData(xRecord.getXdataContainer());
		// read entity data
		readHeaderFields();
		xRecord.setNumreactors(readBitLong());
		readMidFields();
		// read trailer
		int trailerSize = readBitLong();
		// A size of zero or less means the block is absent and is skipped.
		if (trailerSize > 0)
		{
			// The size is checked against whole bytes left. With 1000 bits in total and the offset
			// at 601, 399 bits remain, which is 49 bytes, so a size of 50 throws.
			long remainingBytes = (getBitArray().getBitLength() - getOffset()) / 8L;
			if (trailerSize > remainingBytes)
			{
				throw new IllegalStateException("XRecord trailer size exceeds the available object data");
			}
			byte[] trailer = new byte[trailerSize];
			for (int i = 0; i < trailerSize; i++)
			{
				// Each byte is taken through readRowChar so the bit offset advances with it.
				trailer[i] = readRowChar();
			}
			CadCodeValueReader reader = createSubReader(trailer);
			CadCodeValue codeValue = null;
			// The loop ends at the first null code value the sub reader returns.
			while ((codeValue = reader.readCode()) != null)
			{
				// Codes 310 and 311 go to dedicated binary fields, and a repeated code replaces
				// the earlier value. Every other code is appended to the record's list in stream
				// order.
				if (codeValue.getAttribute() == 310)
				{
					xRecord.setBinaryData310(codeValue.getBinaryData());
				}
				else if (codeValue.getAttribute() == 311)
				{
					xRecord.setBinaryData311(codeValue.getBinaryData());
				}
				else
				{
					xRecord.getCodeValues().addItem(codeValue);
				}
			}
		}
		readTailFields();
		// read common entity data
		readTrailer();
	}
	
	protected void readHeaderFields()
	{
	}
	
	protected void readMidFields()
	{
	}
	
	protected void readTailFields()
	{
	}
	
	@Override
	protected void readTrailer()
	{
		// The last 24 bits are never read as handles. References are gathered until fewer than
		// that remain, so data that already ends there yields none.
		int endTrailerSize = 24;
		while (getOffset() < getBitArray().getBitLength() - endTrailerSize)
		{
			getHandles().addItem(readHandleReference());
		}
	}
	
	@Override
	protected void writeTrailer(WriteContext writeContext)
	{
		Iterator iterator = getHandles().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CadHandleInfo info = (CadHandleInfo) iterator.next();
				Writer.writeHandleReference(info);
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
	
	/**
	 * By default the block is decoded with the binary code reader; CadXRecordTextHandler swaps in
	 * the string decoder.
	 */
	protected CadCodeValueReader createSubReader(byte[] trailer)
	{
		return new CadBinaryCodeReader(trailer, getVersion());
	}
}
