/*
 * Fills a lookup table in the constructor. Codes 0x7F through 0x93 each get a fixed number through
 * putIndex. Codes 0x94 through 0x99 each get a one-element ValueEntry array through
 * putRulesSecond.
 */
package com.belvovio.comparison.internal.fields;

class FieldSizeTable extends LookupTables
{
	FieldSizeTable()
	{
		putIndex(0x7F, 0);
		putIndex(0x80, 4);
		putIndex(0x81, 8);
		putIndex(0x82, 1);
		putIndex(0x83, 8);
		putIndex(0x84, 8);
		putIndex(0x85, 2);
		putIndex(0x86, 8);
		putIndex(0x87, 20);
		putIndex(0x88, 420);
		putIndex(0x89, 0);
		putIndex(0x8A, 2);
		putIndex(0x8B, 4);
		putIndex(0x8C, 8);
		putIndex(0x8D, 14);
		putIndex(0x8E, 78);
		putIndex(0x8F, 88);
		putIndex(0x90, 92);
		putIndex(0x91, 72);
		putIndex(0x92, 20);
		putIndex(0x93, 32);
		// From here on, each code maps to a rule array instead of a plain number.
		putRulesSecond(0x94, new ValueEntry[] { new ValueEntry(8, 8) });
		putRulesSecond(0x95, new ValueEntry[] { new ValueEntry(8, 16) });
		putRulesSecond(0x96, new ValueEntry[] { new ValueEntry(8, 64) });
		putRulesSecond(0x97, new ValueEntry[] { new ValueEntry(9, 1) });
		putRulesSecond(0x98, new ValueEntry[] { new ValueEntry(8, 16) });
		putRulesSecond(0x99, new ValueEntry[] { new ValueEntry(9, 4) });
	}
}
