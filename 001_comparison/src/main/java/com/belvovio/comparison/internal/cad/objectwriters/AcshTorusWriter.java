/*
 * Writes a torus solid as one record: extended data, reactor count, evaluation-expression ids,
 * history-node values, then the torus's ids and its major and minor radii. resolveReferences has
 * to be called before write(), because write() ends with beforeWrite(), which writes the handle
 * list that resolveReferences builds. The owner is stored by relative code when it is directly
 * adjacent to this entity, and by absolute handle otherwise. The material handle is always
 * absolute.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshTorusClass;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class AcshTorusWriter extends DrawableEntity
{
	
	/**
	 * Torus whose properties both write() and resolveReferences() read.
	 */
	private CadAcshTorusClass torus;
	
	/**
	 * Handle records in write order: owner first if found, then material. Since resolveReferences
	 * only appends, resolving twice writes every handle twice.
	 */
	private ItemList<CadHandleInfo> items = new ItemList<CadHandleInfo>();
	


	@Override
	public void write()
	{
		writeXdata(torus.getXdataContainer());
		getHandleRef().setCode(0);
		writeInt(torus.getNumreactors());
		getHandleRef().setFlag(true);
		getHandleRef().setCode(torus.getStorageFlag());
		writeInt(torus.getEvalExprParentId());
		writeInt(torus.getEvalExprMajor());
		writeInt(torus.getEvalExprMinor());
		writeShortValue(torus.getEvalExprValueCode());
		writeInt(torus.getEvalExprNodeId());
		writeInt(torus.getHistoryNode().getMajor());
		writeInt(torus.getHistoryNode().getMinor());
		// Each element is unboxed to a double and written in order, with no count written here.
		Iterator iterator = torus.getHistoryNode().a().iterator();
		try
		{
			while (iterator.hasNext())
			{
				writeDouble(TypeUtils.unbox(iterator.next(), double.class));
			}
		}
		finally
		{
			// release the enumerator when it holds resources
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		writeRecordShort(torus.getHistoryNode().getColorId());
		writeInt(torus.getHistoryNode().getStepId());
		writeInt(torus.getMajor());
		writeInt(torus.getMinor());
		writeDouble(torus.getMajorRadius());
		writeDouble(torus.getMinorRadius());
		// Writes the collected handles after the two radii; subclasses that override beforeWrite
		// run their extra step before them.
		beforeWrite();
	
	}

	@Override
	public void resolveReferences(EntityList entities)
	{
		if (!StringUtils.isNullOrEmpty(torus.getSoftOwner()))
		{
			long handle = HandleParser.parseLong(torus.getSoftOwner(), 16);
			// If no entity matches the owner handle, the owner record is left out.
			DrawableEntity owner = entities.getEntity(handle);
			if (owner != null)
			{
				CadHandleInfo ownerHandleInfo = new CadHandleInfo();
				getTorusItems().addItem(ownerHandleInfo);
				// codes 6 and 8 mark an owner directly after or before this entity, 5 an absolute handle
				if (this.getPosition() - owner.getPosition() + 1 == 0)
				{
					ownerHandleInfo.setCode(6);
				}
				else if (this.getPosition() - owner.getPosition() - 1 == 0)
				{
					ownerHandleInfo.setCode(8);
				}
				else
				{
					// For this entity at 10, an owner at 11 gives code 6 and one at 9 gives code
					// 8; an owner at 4 gets the handle and its significant byte count.
					ownerHandleInfo.setCode(5);
					ownerHandleInfo.setCount(significantByteCount(handle));
					ownerHandleInfo.setValue(handle);
				}
			}
		}
		if (!StringUtils.isNullOrEmpty(torus.getHistoryNode().getMaterialHandle()))
		{
			// Parsed in base 16, so "2A" becomes 42; this record is added regardless of the owner
			// lookup.
			long handle = HandleParser.parseLong(torus.getHistoryNode().getMaterialHandle(), 16);
			CadHandleInfo historyHandleInfo = new CadHandleInfo();
			historyHandleInfo.setCode(5);
			historyHandleInfo.setCount(significantByteCount(handle));
			historyHandleInfo.setValue(handle);
			getTorusItems().addItem(historyHandleInfo);
		}
	}

	protected final ItemList<CadHandleInfo> getTorusItems()
	{
		return items;
	}


	@Override
	protected void beforeWrite()
	{
		Iterator<CadHandleInfo> iterator = getTorusItems().iterator();
		try
		{
			while (iterator.hasNext())
			{
				writeHandle(iterator.next());
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

}
