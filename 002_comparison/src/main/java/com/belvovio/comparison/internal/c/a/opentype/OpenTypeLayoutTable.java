/*
 * Shared reader for the GSUB and GPOS layout tables. writeTable seeks to the table start and reads
 * the version and three list offsets. It then loads the script list and feature list, and hands
 * the lookup list offset to the subclass through readLookupList.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public abstract class OpenTypeLayoutTable extends FontTable
{
	protected float version;
	protected ScriptList scriptList;
	protected ClassDefTable featureList;
	
	OpenTypeLayoutTable(FontContext2 context, long length, long offset, long checksum)
        {
		super(context, length, offset, checksum);
	}
	
	@Override
	void writeTable(FontDataReader reader)
        {
		// Header fields are read from the very start of the table, regardless of where the reader
		// was left.
		reader.seek(BitOps.castToInt64(getOffset(), 10));
		try {
			// Layout header: a fixed-point version followed by three ushort offsets, each relative
			// to the table start.
			version = reader.readFixed();
			int scriptListOffset = reader.readUShort();
			int featureListOffset = reader.readUShort();
			int lookupListOffset = reader.readUShort();
			
			scriptList = TableReader.readTable(new ScriptList(BitOps.castToInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(getOffset()), 10) + BitOps.castToUInt64(Integer.valueOf(scriptListOffset), 8)), 10)), reader, ScriptList.class);
			featureList = TableReader.readTable(new ClassDefTable(BitOps.castToInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(getOffset()), 10) + BitOps.castToUInt64(Integer.valueOf(featureListOffset), 8)), 10)), reader, ClassDefTable.class);
			// The subclass decides the lookup entry type; this must run after the offsets are read
			// but before the base class step.
			readLookupList(lookupListOffset, reader);
			// Reached only if all lists loaded; after a read or data exception, fields already
			// assigned keep their values.
			super.writeTable(reader);
		} catch (TableReadException | TableDataException ignored){
			// a layout table that cannot be read is skipped
		} catch (RuntimeException err){
			// Other runtime failures propagate unchanged instead of skipping the table.
			throw err;
		}
	}
	
	abstract void readLookupList(int lookupListOffset, FontDataReader reader);
}
