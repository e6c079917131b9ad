package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.generic.TypedList;
import com.belvovio.comparison.internal.core.engine.system.runtime.util.BitOps;

/** 
 Table of class values with their glyph coverages and glyph sequence records.
*/
public class ClassSequenceTable extends TableBase
{
	/** 
	 Glyph coverage.
	*/
	private TypedList<Integer> coverage;

	/** 
	 Class values.
	*/
	private TypedList<Integer> classValues = new TypedList<Integer>();

	/** 
	 Second glyph coverage.
	*/
	private TypedList<Integer> coverageTwo;

	/** 
	 Glyph sequence records.
	*/
	private TypedList<GlyphSequenceEntry> pairRecords = new TypedList<GlyphSequenceEntry>();

	/** 
	 Gets the count of classes
	 
	 @return Int value
	*/
	public final int getCount()
	{
		// The count is one more than the stored class values. For example, 3 stored values give 4.
		return classValues.size() + 1;
	}

	/** 
	 Creates new instance of class sequence table.
	 
	 @param offset Offset
	*/
	ClassSequenceTable(long offset)
	{
		super(offset);
	}

	/** 
	 Reads the table contents.
	 
	 @param data Data
	 @param tables Tables
	*/
	@Override
	void read(FontDataReader data, Class<? extends Object> tables)
	{
		data.seek(BitOps.toLong(offset, 10));

		coverage = TableBase.readIntList(data);

		int classDefFormat1 = data.readUShort();

		// The stored count includes that extra class, so count − 1 values are read. A count of 0
		// or 1 reads none.
		for (int a = 0; a < BitOps.toCount(classDefFormat1, 8) - 1; a++)
		{
			classValues.addItem(data.readUShort());
		}

		coverageTwo = TableBase.readIntList(data);

		int pairSetCount = BitOps.toCount(data.readUShort(), 8);

		for (int a = 0; a < pairSetCount; a++)
		{
			pairRecords.addItem(new GlyphSequenceEntry(data.readUShort(),
				data.readUShort()));
		}

		// Indices are checked against getCount, which includes the extra class.
		RuleTable.validateSequenceIndices(pairRecords, getCount());
	}
}
