/*
 * GSUB layout table: the shared header parsing in OpenTypeLayoutTable calls back here to load the
 * lookup list as substitution lookups.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public class GsubTable extends OpenTypeLayoutTable
{
	private GenericRecordList<SubstitutionLookupList> lookupList;
	
	GsubTable(FontContext2 context, long length, long offset, long checksum){
		super(context, length, offset, checksum);
	}
	
	@Override
	void readLookupList(int lookupListOffset, FontDataReader reader)
        {
		// The lookup list offset counts from the GSUB table start, e.g. a table at 2000 with
		// lookupListOffset 40 reads the list at 2040.
		lookupList = TableReader.readTable(new GenericRecordList<SubstitutionLookupList>(BitOps.castToInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(getOffset()), 10) + BitOps.castToUInt64(Integer.valueOf(lookupListOffset), 8)), 10)), reader, SubstitutionLookupList.class);
	}
}
