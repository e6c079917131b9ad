/*
 * Turns a collection of PropertyBag items into string rows for a record table, one row per item.
 * prepare fills the columns from item properties: row number, number, scaled base value, measure,
 * date, an empty column, and up to four extension measures. toString defers to BaseRecord only
 * when there are items and returns the empty string otherwise.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.collections.ItemCollection;
import com.belvovio.comparison.internal.c.a.t.b.globalization.Locales;
import com.belvovio.comparison.internal.c.a.t.b.system.DateTime;
import com.belvovio.comparison.internal.c.a.t.b.system.DoubleParser;
import com.belvovio.comparison.internal.c.a.t.b.system.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.b.system.Formatter2;
import com.belvovio.comparison.internal.c.a.t.b.system.IntFormatter;
import com.belvovio.comparison.internal.c.a.t.b.system.Measure;

class RowTableBuilder2 extends BaseRecord
{
	private ItemCollection<PropertyBag> items;
	
	@Override
	protected void prepare()
	{
		setRows(new String[items.size()][]);
		for (int i = 0; i < items.size(); i++)
		{
			PropertyBag item = items.get(i);
			// Each row is sized to the column count, so the columns must cover every index written
			// below.
			getRows()[i] = new String[getColumns().length];
			// Column 0 holds the row number starting at 1, so the first item shows "1".
			getRows()[i][0] = IntFormatter.format(i + 1);
			getRows()[i][1] = IntFormatter.format((Integer)item.getValue(Integer.class, PropertyNames.numberKey.getKey()));
			// The base value is divided by the format's unit factor before it is formatted in the
			// invariant locale. For example, 2500 with a factor of 1000 formats 2.5.
			getRows()[i][2] = DoubleParser.format((Double)item.getValue(Double.class, PropertyNames.baseValueKey.getKey()) / getFormat().getUnitFactor(), Locales.getInvariant());
			getRows()[i][3] = item.getDecimalAs(Measure.class, PropertyNames.measureKey.getKey()).format(Locales.getInvariant());
			getRows()[i][4] = AbstractCellWriter.formatDate(item.getStruct(DateTime.class, PropertyNames.dateKey.getKey()).copy());
			// Column 5 starts empty, and extension values go into column 6 onward.
			getRows()[i][5] = EmptyValues.EMPTY;
			
			if (item.getExtension() != null)
			{
				ItemCollection<ValueWrapper> properties = item.getExtension().getValues();
				// At most five values are considered and the loop starts at index 1, so values 1
				// to 4 fill columns 6 to 9. Seven values fill columns 6 to 9, and three values
				// fill columns 6 and 7.
				int properties_length = Formatter2.min(5, properties.size());
				for (int j = 1; j < properties_length; j++)
				{
					getRows()[i][5 + j] = properties.get(j).getMeasure().format(Locales.getInvariant());
				}
			}
		}
	}
	
	@Override
	public String toString()
	{
		// An empty collection gives the empty string without calling the base formatting.
		if (items.size() > 0)
		{
			return super.toString();
		}
		else
		{
			return EmptyValues.EMPTY;
		}
	}
}
