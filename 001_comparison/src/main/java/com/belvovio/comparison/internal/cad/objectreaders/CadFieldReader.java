/*
 * Reads a field object in several steps: the common header, then the evaluator id and field code,
 * then counts and numbered attributes. After these come one primary data entry, the format string
 * and a counted run of keyed data entries, and finally the handle references. readExtraData,
 * readExtraText and readValueString are empty here, so subclasses decide which extra values the
 * stream holds for each entry. resolveReferences uses the handles that read collected, so it must
 * run after read.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadFieldReader extends ObjectReaderBase
{
	private final CadField field;
    /**
     * Filled by readTrailer and consumed by resolveReferences.
     */
    private ItemList<CadHandleInfo> handles;

    public CadFieldReader(CadField entity, int entityType, ObjectContext context)
	{
		super(entity, entityType, context);
		field = entity;
        setHandles(new ItemList<CadHandleInfo>());
	}

    @Override
    public void read()
	{
		field.setObjectHandle(CadHandleUtils.toHandle(this.getHandle(), "X"));
        readExtendedObjectData(field.getXdataContainer());

        getBitContext().beginReactors();
        field.setNumreactors(readBitLong());
        getBitContext().endReactors();

        getBitContext().readStorageFlag();
        // Subclasses may override readText to take strings from a string table.
        field.setEvaluatorId(readText());
        field.setFieldCodeString(readText());
        field.setChildFieldsNumber(readBitLong());
        field.setObjectIDsNumber(readBitLong());
        field.setAttribute91(readBitLong());
        field.setAttribute92(readBitLong());
        field.setAttribute94(readBitLong());
        field.setAttribute95(readBitLong());
        field.setAttribute96(readBitLong());
        field.setAttribute300(readText());

        // The primary entry is read before the keyed entries but is added to the list after them.
        // With two keyed entries the list ends [key1, key2, primary].
        CadFieldData field1 = new CadFieldData();
        readExtraData(field1);
        readValue(field1);
        readExtraText(field1);

        field.setFormatString(readText());
        field.setFormatStringLength(readBitLong());
        field.setDataSetInTheField(readBitLong());

        // The count comes from the stream, so zero or a negative value skips the loop.
        for (int i = 0; i < field.getDataSetInTheField(); ++i)
        {
            CadFieldData field2 = new CadFieldData();
            field2.setFieldDataKeyString(readText());
            readExtraData(field2);
            readValue(field2);
            readExtraText(field2);

            field.a().addItem(field2);
        }

        field.a().addItem(field1);

        readTrailer();
	}

	@Override
	public void resolveReferences(CadObjectCollection objects)
	{
		Iterator iterator = this.getHandles().iterator();
		try
		{
			while (iterator.hasNext())
	        {
				CadHandleInfo handle = (CadHandleInfo)iterator.next();
	            // The first handle becomes the soft owner whatever its code, and its value goes
	            // through resolveHandle. Each later handle is looked up by its raw value.
	            long value = this.resolveHandle(handle);

	            if (!field.isSoftOwnerSet())
	            {
	                field.setSoftOwner(CadHandleUtils.toHandle(value, "X"));
	            }
	            else
	            {
	                CadFieldReader fieldRead = (CadFieldReader)TypeUtils.tryCast(objects.findByHandle(handle.getValue()), CadFieldReader.class);
	                // A later handle is kept only when its code is 3 and it maps to a
	                // CadFieldReader.
	                if (handle.getCode() == 3 && fieldRead != null)
	                {
	                    // Stores the found reader's own handle.
	                    field.d().addItem(CadHandleUtils.toHandle(fieldRead.getHandle(), "X"));
	                }
	            }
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
		documentContext.getObjects().addItem(field);
	}

	private ItemList<CadHandleInfo> getHandles()
	{
		return handles;
	}

	private void setHandles(ItemList<CadHandleInfo> value)
	{
		handles = value;
	}

	/**
	 * A hook that reads nothing in this class.
	 */
	protected void readExtraData(CadFieldData field)
	{
	}

	/**
	 * Type 1 reads a bit long, type 2 a bit double, and type 4 a string through readValueString.
	 * Any other type reads nothing after the type itself.
	 */
	private void readValue(CadFieldData field)
	{
		field.setFieldValueDataType(readBitLong());

        switch (field.getFieldValueDataType())
        {
            case 1:
                field.setLongValue(readBitLong());
                break;
            case 2:
                field.setDoubleValue(readBitDouble());
                break;
            case 4:
                field.setAttribute001(readValueString());
                break;
        }
	}

	protected void readExtraText(CadFieldData field)
	{
	}

	/**
	 * The default reads no bits and returns an empty string.
	 */
	protected String readValueString()
	{
		return StringUtils.EMPTY;
	}

	@Override
	protected void readTrailer()
	{
		// Handle references fill the data up to its last 24 bits
		while (getOffset() < getBitArray().getBitLength() - 24)
        {
            // The loop ends once 24 or fewer bits remain; a bit length under 24 gives a negative
            // bound and reads nothing.
            getHandles().addItem(this.readHandleReference());
        }
	}
}
