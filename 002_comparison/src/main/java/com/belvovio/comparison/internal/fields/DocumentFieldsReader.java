/*
 * Builds parser content from the record cache. Properties come from record 1, a ValueRemapper
 * becomes the handler, and createRegistry passes raw data, auxiliary data and these properties on.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.io.ByteInput;

class DocumentFieldsReader extends AbstractItemParser
{
	@Override
	protected void buildContent()
	{
		PropertyBag2 bag = new PropertyBag2(new ByteInput((byte[])getRecordCache().get(1)));

		setProperties(bag.getRecords());
		setHandler(new ValueRemapper());

		// Record 3 is optional; when it is absent, extra data is not set.
		if (getRecordCache().containsKey(3))
		{
			setExtraData((byte[])getRecordCache().get(3));
		}
	}

	@Override
	protected ProjectDataReader createRegistry()
	{
		return new GanttChartReader(getRawData(), getAuxData(), getProperties());
	}
}
