/*
 * Reads a GSUB context substitution format 2 subtable: its coverage, its class definitions and its
 * rule sets, all located by offsets relative to the subtable start. SubstitutionLookupList creates
 * it for lookup type 5 with format 2.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.system.conversion.BitOps;

public class ContextSubstFormat2 extends FormatTable
{
	private CoverageTable2 coverage;
	private ClassDefReader classDef;
	private ItemList<RuleTableList<PrivateDictionaryReader>> subRuleSets;
	
	ContextSubstFormat2(long offset, int format)
        {
		super(offset, format);
	}
	
	@Override
	String getName()
        {
		return "Context substitution Format2";
	}
	
	@Override
	void read(FontDataReader reader, Class<? extends Object> T)
        {
		// The lookup list has already read the 2-byte format at offset, so the fields start at
		// offset + 2; seek there only if the reader was moved elsewhere.
		if (reader.getPosition() != BitOps.castToUInt64(Long.valueOf(BitOps.castToUInt64(Long.valueOf(offset), 10) + 2L), 10)){
			reader.seek(BitOps.castToInt64(BitOps.castToUInt64(offset, 10) + 2L, 10));
		}
		int coverageOffset = BitOps.castToInt32(reader.readUShort(), 8);
		int classDefOffset = BitOps.castToInt32(reader.readUShort(), 8);
		// Rule sets are loaded from the subtable offset before coverage and class definitions, so
		// the reader passes their offset array first.
		subRuleSets = RuleTableList.loadRuleTables(BitOps.castToInt64(Long.valueOf(offset), 10), reader, PrivateDictionaryReader.class, true);
		
		// Both offsets count from the subtable start, e.g. a subtable at 500 with coverageOffset
		// 20 reads coverage at 520.
		coverage = readTable(new CoverageTable2(BitOps.castToInt64(Long.valueOf(offset), 10), coverageOffset), reader, T);
		classDef = readTable(new ClassDefReader(BitOps.castToInt64(Long.valueOf(offset), 10), classDefOffset), reader, T);
	}
}
