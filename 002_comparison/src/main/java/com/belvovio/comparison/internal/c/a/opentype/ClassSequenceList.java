package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.system.collections.generic.TypedList;
import com.belvovio.comparison.internal.core.engine.system.runtime.util.BitOps;

/** 
 List of class value definition tables.
*/
public class ClassSequenceList extends TableBase
{
	/** 
	 list of class value definition table.
	*/
	private TypedList<ClassSequenceTable> tables = new TypedList<ClassSequenceTable>();

	/** 
	 Creates new instance of ClassSequenceList class.
	 
	 @param offset Offset
	*/
	ClassSequenceList(long offset)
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

		// The offsets read here are relative to this list's own offset.
		TypedList<Integer> offsets = readIntList(data);

		for (int a = 0; a < (offsets).size(); a++)
		{
			// Each table is read at list offset plus entry. For example, a list at 100 with entry
			// 20 reads at 120.
			this.tables.addItem(
				TableBase.readTable(
					new ClassSequenceTable(BitOps.toLong(Long.valueOf(BitOps.widen(Long.valueOf(offset), 10) + BitOps.widen(offsets.get_Item(a), 8)), 10)),
					data, ClassSequenceTable.class));
		}
	}
}
