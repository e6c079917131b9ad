/*
 * Turns a table of raw field payloads into FieldEntry objects for a project model. load stores the
 * source table and base id in fields, then handles each key. It finds or creates the definition
 * for baseId plus the key, and tries a lookup-table match first. For one base id and type 3 it
 * then tries a mapped time-span value. Otherwise it formats the bytes with the converter for the
 * definition's type. getPrimaryResults and getSecondaryResults first let subclasses fill the rule
 * arrays, then emit a fixed value per matching rule.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.errors.ParseException2;
import com.belvovio.comparison.internal.fields.system.convert.BitUtils;
import com.belvovio.comparison.internal.fields.system.lang.IntParser;
import com.belvovio.comparison.internal.fields.system.lang.LookupConstants;
import com.belvovio.comparison.internal.fields.system.lang.CellAnchor;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;

import java.util.Iterator;

abstract class FieldValueLoader
{

	private ProjectModel host;
	/**
	 * Maps a field key to a companion key in the same source table. It must be set before load
	 * reaches a type-3 field under the special base id.
	 */
	private HashLookupTable<Integer, Integer> valueMap;
	private ValueEntry[] primaryFields;
	private ValueEntry[] secondaryFields;
	private ValueConverters converter;
	/**
	 * sourceMap, baseId and result hold the state of the current load call. processId and the
	 * match helpers read them and append to result.
	 */
	private IndexTable<Integer, byte[]> sourceMap;
	private int baseId;
	private ObjectList<FieldEntry> result;

	protected FieldValueLoader(ProjectModel host)
	{
		this.host = host;
		converter = new ValueConverters(host);
	}

	IndexTable<Integer, ValueConverters.Converter> getConverters()
	{
		return converter.getConverters();
	}

	protected ProjectModel getHost()
	{
		return host;
	}

	protected HashLookupTable<Integer, Integer> getValueMap()
	{
		return valueMap;
	}

	protected void setValueMap(HashLookupTable<Integer, Integer> valueMap)
	{
		this.valueMap = valueMap;
	}

	protected ValueEntry[] getPrimaryFields()
	{
		return primaryFields;
	}

	protected void setPrimaryFields(ValueEntry[] primaryFields)
	{
		this.primaryFields = primaryFields;
	}

	protected ValueEntry[] getSecondaryFields()
	{
		return secondaryFields;
	}

	protected void setSecondaryFields(ValueEntry[] secondaryFields)
	{
		this.secondaryFields = secondaryFields;
	}

	// Loads field entries from source and returns them
	public ObjectList<FieldEntry> load(IndexTable<Integer, byte[]> source, int baseIndex)
	{
		// A fresh list per call, so entries from an earlier load are not carried over.
		result = new ObjectList<FieldEntry>();
		sourceMap = source;
		baseId = baseIndex;

		// Process all fields in the source map
		for (Integer item : source.getKeys())
		{
			processId(item.intValue());
		}

		return result;
	}

	// Processes a single field by id
	private void processId(int id)
	{
		byte[] data = sourceMap.get(id);

		// Keys whose payload is null are skipped before any definition lookup.
		if (data == null)
		{
			return;
		}
		// Definitions are keyed by base plus local key; for example, base 0xB400000 and key 5 look
		// up 0xB400005.
		FieldRecord definition = getHost().getCalendarSettings().findById(baseId + id);

		if (definition == null)
		{
			// createField returns null for ids missing from the message cache, and then the key
			// yields no entry.
			definition = createField(baseId + id);
		}

		if (definition != null)
		{
			FieldEntry entry = definition.createEntry();
			boolean processed = false;

			// Only a lookup uid other than the EMPTY constant triggers a lookup. A successful
			// match has already added the entry to result, hence the early return.
			if (definition.getLookupUid() != null && !StringUtils.areEqual(definition.getLookupUid(), LookupConstants.EMPTY.toString()))
			{
				processed = tryMatchLookup(entry, data);
			}

			if (processed)
			{
				return;
			}

			// If the mapped time span is not used, the field falls back to the converter, like
			// every other field.
			if (baseId == 0xB400000 && definition.getCfType() == 3)
			{
				if (!tryMapValue(entry, id))
				{
					applyConverter(entry, data);
					result.add(entry);
				}
			}
			else
			{
				applyConverter(entry, data);
				result.add(entry);
			}
		}
	}

	// Tries to match field data with custom lookup
	private boolean tryMatchLookup(FieldEntry field, byte[] data)
	{
		// The first catalog item whose guid equals the record's lookup uid decides the outcome.
		// Later items with the same guid are never consulted.
		for (Iterator iterator = getHost().getResourceCatalog().iterator(); iterator.hasNext();)
		{
			FieldInfo item = (FieldInfo)iterator.next();

			if (StringUtils.areEqual(item.getGuid(), field.getRecord().getLookupUid()))
			{
				return matchValue(item, field, data);
			}
		}

		return false;
	}

	// Matches a field value to a lookup entry
	private boolean matchValue(FieldInfo definition, FieldEntry target, byte[] data)
	{
		// Payloads shorter than 22 bytes never match. The value id is the 32-bit int at offset 2,
		// and the guid string starts at offset 6.
		if (data.length >= 22)
		{
			int valueId = ByteReader.readInt32(data, 2);
			String valueGuid = ByteReader.readString(data, 6);

			for (Iterator iterator = definition.getValues().iterator(); iterator.hasNext();)
			{
				CustomFieldValue item = (CustomFieldValue)iterator.next();

				// The first value with this id wins. Its text is converted by the field's type,
				// and the guid and index are kept with it.
				if (item.getValueId() == valueId)
				{
					target.setValueGuid(valueGuid);
					target.setValue(convertText(item.getValue(), target.getRecord().getCfType()));
					target.setValueIndex(valueId);
					result.add(target);

					return true;
				}
			}
		}

		return false;
	}

	// Tries to set the value from the mapped companion record
	private boolean tryMapValue(FieldEntry field, int id)
	{
		// Needs both a mapping for id and a payload under the mapped key. Otherwise it returns
		// false so the caller uses the converter.
		if (getValueMap().containsKey(id))
		{
			int targetId = (Integer)getValueMap().get(id);

			if (sourceMap.containsKey(targetId))
			{
				// The companion payload's first 16 bits give the scale used to read this field's
				// 32-bit value as a span.
				int scale = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(sourceMap.get(Integer.valueOf(targetId)), 0)), 8);
				CellAnchor span = ByteReader.toSpan(ByteReader.readInt32(sourceMap.get(Integer.valueOf(id)), 0), scale).copy();

				// A span totalling less than 1.0, for example 0.5, is rejected, and the field gets
				// converter formatting instead.
				if (span.totalValue() < 1.0)
				{
					return false;
				}

				field.setValue(ValueFormatter.formatTimeSpan(span.copy()));
				result.add(field);

				return true;
			}
		}

		return false;
	}

	// Applies a converter to the field value
	private void applyConverter(FieldEntry field, byte[] data)
	{
		FieldRecord definition = field.getRecord();
		// Types with no registered converter leave the value as createEntry produced it, though
		// the caller still adds the entry.
		ValueConverters.Converter converter = getConverters().containsKey(definition.getCfType()) 
			? getConverters().get(definition.getCfType()) 
			: null;

		if (converter != null)
		{
			field.setValue(converter.format(data));
		}
	}

	// Gets results using primary fields
	public ObjectList<FieldEntry> getPrimaryResults(byte[] data)
	{
		// collectPrimary must fill the primary array before it is read. Each matching rule with a
		// found or created definition yields one entry carrying the same fixed value.
		collectPrimary();
		ObjectList<FieldEntry> items = new ObjectList<FieldEntry>();

		for (int i = 0; i < getPrimaryFields().length; i++)
		{
			ValueEntry item = getPrimaryFields()[i];

			if (item.matches(data))
			{
				FieldRecord definition = getHost().getCalendarSettings().findById(item.getId());

				if (definition == null)
				{
					definition = createField(item.getId());
				}

				if (definition != null)
				{
					FieldEntry field = definition.createEntry();
					field.setValue(StringDecoder.decode(new byte[] { 17 }));
					items.add(field);
				}
			}
		}

		return items;
	}

	// Gets results using secondary fields
	public ObjectList<FieldEntry> getSecondaryResults(byte[] data)
	{
		// Mirrors getPrimaryResults over the secondary array, which collectSecondary must fill
		// first.
		collectSecondary();
		ObjectList<FieldEntry> items = new ObjectList<FieldEntry>();

		for (int i = 0; i < getSecondaryFields().length; i++)
		{
			ValueEntry item = getSecondaryFields()[i];

			if (item.matches(data))
			{
				FieldRecord definition = getHost().getCalendarSettings().findById(item.getId());

				if (definition == null)
				{
					definition = createField(item.getId());
				}

				if (definition != null)
				{
					FieldEntry field = definition.createEntry();
					field.setValue(StringDecoder.decode(new byte[] { 17 }));
					items.add(field);
				}
			}

		}

		return items;
	}

	// Collects primary field data
	protected abstract void collectPrimary();

	// Collects secondary field data
	protected abstract void collectSecondary();

	// Creates a custom field definition
	private FieldRecord createField(int id)
	{
		// Only ids present in the message cache get a definition. It is registered in the calendar
		// settings so that later findById calls return it.
		if (!MessageCatalog.getCache().containsKey(id))
		{
			return null;
		}

		FieldRecord entry = new FieldRecord();
		entry.setFieldId(IntParser.format(id));
		getHost().getCalendarSettings().add(entry);

		return entry;
	}

	private String convertText(String text, int type)
	{
		// Types 7, 4 and 2 parse the text as an integer and format it with formatText, and type 3
		// uses formatFraction. Text that fails to parse becomes empty, and any other type keeps
		// its text as is.
		switch (type)
		{
			case 7:
			case 4:
			case 2:

				try
				{
					return ValueConverters.formatText(ByteReader.toBytes(IntParser.parse(text)), host);
				}
				catch (ParseException2 ex)
				{					
					return StringUtils.EMPTY;
				}

			case 3:

				try
				{
					return ValueConverters.formatFraction(ByteReader.toBytes(IntParser.parse(text)));
				}
				catch (ParseException2 ex)
				{
					return StringUtils.EMPTY;
				}

			default:
				return text;
		}
	}
}
