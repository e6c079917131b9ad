/*
 * Serializes a group object. write emits the reactor count and flags, the description, the unnamed
 * and selectability flags, the number of member handles, and then the handle list built by
 * resolveReferences. The owner handle is added only when it is set and found in the list, once or
 * twice depending on reactors. Every member id becomes a code 5 handle without any lookup, so
 * after one resolve the written member count matches the code 5 handles.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadGroup;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.impl.common.IDisposable;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class GroupWriter extends DrawableEntity
{
	public GroupWriter(CadBitStream buffer, CadGroup group, ObjectContext context)
	{
		super(72, context);
		useBuffer(buffer);
		this.group = group;
		this.setGroupHandles(new ItemList<CadHandleInfo>());
	}

	private final CadGroup group;

	@Override
	public void write()
	{
		writeXdata(group.getXdataContainer());
		getHandleRef().setValue(0);
		writeInt(group.getNumreactors());
		getHandleRef().setFlag(true);
		// Unlike the field writer, this writer takes the storage flag from the group.
		getHandleRef().setStorageFlag(group.getStorageFlag());
		writeText(group.getDescription());
		writeShortValue(group.getUnnamedFlag());
		writeShortValue(group.getSelectabilityFlag());
		writeInt(group.getEntityHandles().size());
		writeHandles();
	}

	private ItemList<CadHandleInfo> handles;

	@Override
	public void resolveReferences(EntityList list)
	{
		// The owner is added only if a soft owner is set and the list holds an object with that
		// handle. With reactors, the same record is added twice.
		if (group.isSoftOwnerSet())
		{
			long handle = HandleParser.parse(group.getSoftOwner(), 0x10);
			if (list.findObject(handle) != null)
			{
				CadHandleInfo handleInfo = new CadHandleInfo();
				handleInfo.setCode(4);
				handleInfo.setCount(significantByteCount(handle));
				handleInfo.setValue(handle);
				getGroupHandles().addItem(handleInfo);
				if (group.getNumreactors() > 0)
				{
					getGroupHandles().addItem(handleInfo);
				}
			}
		}

		// Member handles are kept even when no object with that handle exists, unlike the field
		// writer's object ids.
		Iterator<String> iterator = group.getEntityHandles().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String objId = iterator.next();
				long handle = HandleParser.parse(objId, 0x10);
				CadHandleInfo handleInfo = new CadHandleInfo();
				handleInfo.setCode(5);
				handleInfo.setCount(significantByteCount(handle));
				handleInfo.setValue(handle);
				getGroupHandles().addItem(handleInfo);
			}
		}
		finally
		{
			if (TypeUtils.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	protected final ItemList<CadHandleInfo> getGroupHandles()
	{
		return handles;
	}

	protected final void setGroupHandles(ItemList<CadHandleInfo> value)
	{
		handles = value;
	}

	@Override
	protected void writeHandles()
	{
		Iterator<CadHandleInfo> iterator = getGroupHandles().iterator();
		try
		{
			while (iterator.hasNext())
			{
				CadHandleInfo handle = iterator.next();
				writeHandle(handle);
			}
		}
		finally
		{
			if (TypeUtils.canCast(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}
}
