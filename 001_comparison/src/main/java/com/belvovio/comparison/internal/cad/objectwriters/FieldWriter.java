/*
 * Serializes a field object. write emits its header and attributes, then the last field data set,
 * the format data, a counted run of data sets and finally the handle list. resolveReferences must
 * run before write, because it fills the handle list and objectIdCount, and write reads both. Data
 * headers, data attributes and string values are empty hooks here, so this class writes none of
 * those fields and subclasses supply them.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.impl.common.IDisposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class FieldWriter extends DrawableEntity
{
	public FieldWriter(CadBitStream buffer, CadField field, ObjectContext context)
	{
		super(88, context);
		useBuffer(buffer);
		this.field = field;
		// The handle list starts empty; resolveReferences fills it and writeHandles drains it.
		this.setHandles(new ItemList<CadHandleInfo>());
	}

	private final CadField field;

	@Override
	public void write()
	{
		writeXdata(field.getXdataContainer());
		// The handle reference is reset to 0 before the reactor count, then flagged with storage
		// turned off after it.
		getHandleRef().setValue(0);
		writeInt(field.getNumreactors());
		getHandleRef().setFlag(true);
		getHandleRef().setStorageFlag(false);

		writeText(field.getEvaluatorId());

		writeText(field.getFieldCodeString());
		writeInt(field.getChildFieldsNumber());

		// objectIdCount is set by resolveReferences and counts only object ids that were found, so
		// it is 0 if that method has not run.
		writeInt(objectIdCount);

		// Attributes
		Integer val91 = field.getAttribute91();
		// A missing integer attribute is written as 0, so each slot is present in the stream.
		writeInt((null == val91) ? 0 : val91);
		Integer val92 = field.getAttribute92();
		writeInt((null == val92) ? 0 : val92);
		Integer val94 = field.getAttribute94();
		writeInt((null == val94) ? 0 : val94);
		Integer val95 = field.getAttribute95();
		writeInt((null == val95) ? 0 : val95);
		Integer val96 = field.getAttribute96();
		writeInt((null == val96) ? 0 : val96);

		writeText(field.getAttribute300());

		// The last entry of the field data list is written first as the field's own value; with
		// three entries, that is index 2.
		CadFieldData relevantDataSet = (CadFieldData)field.getFieldDataList().get_Item(field.getFieldDataList().size() - 1);

		writeDataHeader(relevantDataSet);
		writeFieldValue(relevantDataSet);
		writeDataAttributes(relevantDataSet);

		writeText(field.getFormatString());
		writeInt(field.getFormatStringLength());
		// Data sets are then written from index 0 up to this stored count, each with its key
		// string, so the last entry can be written a second time here.
		writeInt(field.getDataSetInTheField());
		for (int i = 0; i < field.getDataSetInTheField(); i++)
		{
			CadFieldData fieldData = (CadFieldData)field.getFieldDataList().get_Item(i);
			writeText(fieldData.getFieldDataKeyString());
			writeDataHeader(fieldData);
			writeFieldValue(fieldData);
			writeDataAttributes(fieldData);
		}
		writeHandles();
	}

	protected void writeDataHeader(CadFieldData cadFieldData)
	{

	}

	/**
	 * The value type is written first, then a value that depends on it: type 1 is an int, type 2 a
	 * double, and type 4 a string through the writeStringValue hook. Other types write only the
	 * type code, and null numbers become 0.
	 */
	private void writeFieldValue(CadFieldData cadFieldData)
	{
		writeInt(cadFieldData.getFieldValueDataType());

		switch (cadFieldData.getFieldValueDataType())
		{
			case 0x01:
				Integer longValue = cadFieldData.getLongValue();
				this.writeInt((null == longValue) ? 0 : longValue);
				break;
			case 0x02:
				Double doubleValue = cadFieldData.getDoubleValue();
				writeDouble(null == doubleValue ? 0 : doubleValue);
				break;
			case 0x04:
				writeStringValue(cadFieldData.getAttribute001());
				break;
			default:
				break;
		}
	}

	protected void writeDataAttributes(CadFieldData cadFieldData)
	{

	}

	protected void writeStringValue(String attribute001)
	{

	}

	private ItemList<CadHandleInfo> handles;

	private int objectIdCount;

	@Override
	public void resolveReferences(EntityList list)
	{
		// The soft owner becomes a code 4 handle. When there are reactors, the same record is
		// added a second time, so the owner comes first, and twice if there are reactors.
		if (!StringUtils.isNullOrEmpty(field.getSoftOwner()))
		{
			long handle = HandleParser.parse(field.getSoftOwner(), 0x10);
			CadHandleInfo handleInfo = new CadHandleInfo();
			handleInfo.setCode(4);
			handleInfo.setCount(significantByteCount(handle));
			handleInfo.setValue(handle);
			getHandles().addItem(handleInfo);
			if (field.getNumreactors() > 0)
			{
				getHandles().addItem(handleInfo);
			}
		}

		// Object ids become code 3 handles and come after the owner entries.
		Iterator<String> iterator = field.getObjectIds().iterator();
		try
		{
			while (iterator.hasNext())
			{
				String objId = iterator.next();
				long handle = HandleParser.parse(objId, 0x10);
				// Object ids with no matching object are dropped, and only the kept ones are
				// counted for the header.
				if (list.findObject(handle) == null)
				{
					continue;
				}
				CadHandleInfo handleInfo = new CadHandleInfo();
				handleInfo.setCode(3);
				handleInfo.setCount(significantByteCount(handle));
				handleInfo.setValue(handle);
				getHandles().addItem(handleInfo);
				// The counter is not reset here, so a second call adds the handles again and
				// counts them again.
				objectIdCount++;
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

	protected final ItemList<CadHandleInfo> getHandles()
	{
		return handles;
	}

	protected final void setHandles(ItemList<CadHandleInfo> value)
	{
		handles = value;
	}

	@Override
	protected void writeHandles()
	{
		// Handles are written in the order that resolveReferences added them.
		Iterator<CadHandleInfo> iterator = getHandles().iterator();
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
