/*
 * Writes a pyramid solid as one record: extended data, reactor count, evaluation-expression ids,
 * history-node values, then the pyramid's ids, height, side count, radius and top radius.
 * resolveReferences must come before write(), because write() ends with beforeWrite(), which
 * writes the handle list that resolveReferences fills. An owner adjacent to this entity is
 * recorded by relative code, and any other owner by absolute handle. The material handle is always
 * absolute.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshPyramidClass;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.engine.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class AcshPyramidWriter extends DrawableEntity
{
	
	/**
	 * Pyramid whose properties both write() and resolveReferences() read.
	 */
	private CadAcshPyramidClass pyramid;
	
	/**
	 * Handle records in their write order: owner first when found, material second.
	 * resolveReferences appends without clearing, so calling it again duplicates entries.
	 */
	private ItemList<CadHandleInfo> items = new ItemList<CadHandleInfo>();
	


	@Override
	public void write()
	{
		writeXdata(pyramid.getXdataContainer());
		getHandleRef().setCode(0);
		writeInt(pyramid.getNumreactors());
		getHandleRef().setFlag(true);
		getHandleRef().setCode(pyramid.getStorageFlag());
		writeInt(pyramid.getEvalExprParentId());
		writeInt(pyramid.getEvalExprMajor());
		writeInt(pyramid.getEvalExprMinor());
		writeShortValue(pyramid.getEvalExprValueCode());
		writeInt(pyramid.getEvalExprNodeId());
		writeInt(pyramid.getHistoryNode().getMajor());
		writeInt(pyramid.getHistoryNode().getMinor());
		// Each element is unboxed to a double and written; the loop itself writes no element
		// count.
		Iterator iterator = pyramid.getHistoryNode().a().iterator();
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
		writeRecordShort(pyramid.getHistoryNode().getColorId());
		writeInt(pyramid.getHistoryNode().getStepId());
		writeInt(pyramid.getMajor());
		writeInt(pyramid.getMinor());
		writeDouble(pyramid.getHeight());
		// The side count goes out as an int between doubles, so the field layout is mixed at this
		// point.
		writeInt(pyramid.getSides());
		writeDouble(pyramid.getRadius());
		writeDouble(pyramid.getTopRadius());
		// Handles follow the top radius; subclasses overriding beforeWrite run their extra step
		// first.
		beforeWrite();
	
	}

	@Override
	public void resolveReferences(EntityList entities)
	{
		if (!StringUtils.isNullOrEmpty(pyramid.getSoftOwner()))
		{
			long handle = HandleParser.parseLong(pyramid.getSoftOwner(), 16);
			// No record is added when the owner handle is not found among the entities.
			DrawableEntity owner = entities.getEntity(handle);
			if (owner != null)
			{
				CadHandleInfo ownerHandleInfo = new CadHandleInfo();
				getPyramidItems().addItem(ownerHandleInfo);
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
					// If this entity is at 10, an owner at 11 yields code 6 and at 9 yields code
					// 8; an owner at 4 lands here with the handle and its significant byte count.
					ownerHandleInfo.setCode(5);
					ownerHandleInfo.setCount(significantByteCount(handle));
					ownerHandleInfo.setValue(handle);
				}
			}
		}
		if (!StringUtils.isNullOrEmpty(pyramid.getHistoryNode().getMaterialHandle()))
		{
			// Read as hex, so "2A" gives 42; added independently of the owner branch.
			long handle = HandleParser.parseLong(pyramid.getHistoryNode().getMaterialHandle(), 16);
			CadHandleInfo historyHandleInfo = new CadHandleInfo();
			historyHandleInfo.setCode(5);
			historyHandleInfo.setCount(significantByteCount(handle));
			historyHandleInfo.setValue(handle);
			getPyramidItems().addItem(historyHandleInfo);
		}
	}

	protected final ItemList<CadHandleInfo> getPyramidItems()
	{
		return items;
	}


	@Override
	protected void beforeWrite()
	{
		Iterator<CadHandleInfo> iterator = getPyramidItems().iterator();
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
