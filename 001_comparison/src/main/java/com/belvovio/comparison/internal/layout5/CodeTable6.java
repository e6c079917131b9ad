/*
 * Fills the inherited TableEntryBuilder tables with fixed entries when constructed. Most entries
 * map a large primary code to an int, three map small secondary codes to ints, and two map primary
 * codes to arrays of BitMaskKey pairs.
 */
package com.belvovio.comparison.internal.layout5;

class CodeTable6 extends TableEntryBuilder {

	CodeTable6() 
	{
		// Entries are set in this order. Code 188744799 is given both an int value here and an
		// array value further down, through separate setters.
		this.setPrimaryInt(188743682, 184);
		this.setPrimaryInt(188743684, 192);
		this.setPrimaryInt(188743685, 200);
		this.setPrimaryInt(188743688, 208);
		this.setPrimaryInt(188743687, 216);
		this.setPrimaryInt(188743690, 224);
		this.setPrimaryInt(188743844, 164);
		this.setPrimaryInt(188743845, 165);
		this.setPrimaryInt(188743848, 168);
		this.setPrimaryInt(188743849, 169);
		this.setPrimaryInt(188743850, 170);
		this.setPrimaryInt(188744824, 1144);
		this.setPrimaryInt(188744799, 1119);
		this.setPrimaryInt(188744076, 64);
		this.setSecondaryInt(0x17, 156);
		this.setPrimaryInt(188744823, 0);
		this.setSecondaryInt(0x18, 16);
		this.setSecondaryInt(0x1e, 24);
		this.setPrimaryInt(188743706, 458);
		this.setPrimaryInt(188744819, 1139);
		this.setPrimaryInt(188744820, 1140);
		this.setPrimaryArray(188744845, new BitMaskKey[]{new BitMaskKey(4, (byte) 32), new BitMaskKey(4, (byte) -128)});
		this.setPrimaryArray(188744799, new BitMaskKey[]{new BitMaskKey(74, (byte) 1)});
   	}
}
