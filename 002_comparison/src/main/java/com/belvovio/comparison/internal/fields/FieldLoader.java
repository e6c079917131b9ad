package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.lang.IntParser;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;
import com.belvovio.comparison.internal.fields.system.collections.IndexTable;

import java.util.Iterator;

abstract class FieldLoader
{
	// Provides field type mapping
	private FieldTypes codeMapper = FieldTypes.getInstance();
	protected ResourceAssignment context;

	// Loads field data from metadata sources
	public void load(ResourceAssignment context, byte[] data, IndexTable<Integer, byte[]> fields)
	{
		// Order matters: the context must be set before the table loads, matching fills the
		// context helper, and resolving walks what matching added.
		this.context = context;
		loadTable(fields);
		parseFields(data);
		resolveFields();
	}

	// Initializes data tables needed for loading
	protected abstract void loadTable(IndexTable<Integer, byte[]> fields);

	// Creates a field matcher for pattern matching
	protected FieldMatcher createMatcher()
	{
		return MatcherFactory.create();
	}

	// Applies loaded field data to the target
	protected abstract void applyField(FieldEntry field);

	// Parses raw field data into entries
	private void parseFields(byte[] data)
	{
		RecordList items = createMatcher().match(data);
		context.getHelper().addRange(items.copyItems());
	}

	// Constructs a field entry from raw data
	protected FieldEntry buildField(int id, byte[] data)
	{
		FieldEntry result = new FieldEntry();
		// The converter is chosen by the reverse-mapped id, while the field id keeps the raw id.
		int mappedId = mapIndex(id);

		result.setFieldId(IntParser.formatWith(id, StringDecoder.decode(new byte[] { 100 })));
		result.setValue(new ValueConverters(context.getProject()).getConverters().get(mappedId).format(data));

		return result;
	}

	// Maps a field id to a converter type
	private int mapIndex(int id)
	{
		return codeMapper.lookup(BidiCodeTable.getInstance().reverse(id));
	}

	// Creates custom records for unresolved fields
	private void resolveFields()
	{
		for (Iterator iterator = context.getHelper().iterator(); iterator.hasNext();)
		{
			FieldEntry item = (FieldEntry)iterator.next();

			// Only entries without a record are touched. applyField gets the first chance to
			// attach one, and a custom record is built only if the entry still has none.
			if (item.getRecord() == null)
			{
				applyField(item);

				if (item.getRecord() == null)
				{
					createRecord(item);
				}
			}
		}
	}

	// Registers a custom record for the field
	private void createRecord(FieldEntry field)
	{
		FieldRecord record = new FieldRecord();

		// When the forwarded id equals the fixed decoded marker, nothing is registered and the
		// field stays without a record.
		record.setFieldId(IntParser.format(BidiCodeTable.getInstance().forwardId(field.getFieldId())));

		if (!StringUtils.areEqual(record.getFieldId(), StringDecoder.decode(new byte[] { 16 })))
		{
			record.setSecondaryPid(field.getFieldId());
			record.setFieldName(MessageCache.getInstance().getMessage(record.getNumericId()));
			context.getProject().getCalendarSettings().add(record);
			field.setRecord(record);
		}
	}
}
