/*
 * Builds one shared set of lookup tables when the class is loaded, each mapping small keys to
 * strings that StringExtensions.intern makes from short byte arrays. The private constructor is
 * the only place the tables are filled. Because INSTANCE is created in the static initializer,
 * every table is complete before INSTANCE can be read. The fields are final and package-private,
 * so code in the same package reads them directly, with no accessors.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.storage.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.core.formats.storage.runtime.collections.IntegerMap;

final class EncodingTables
{
	/**
	 * Built eagerly at class initialisation; with the constructor private, no other instance can
	 * be created from outside this class.
	 */
	private static final EncodingTables INSTANCE = new EncodingTables();
	
	/**
	 * Each table is declared as IntegerMap but backed by a CacheMap created in the constructor.
	 */
	final IntegerMap<Integer, String> symbolTable2b;
	final IntegerMap<Integer, String> symbolTable3c;
	/**
	 * This is the one table keyed by Byte rather than Integer; its keys are boxed from (byte)
	 * casts in the constructor.
	 */
	final IntegerMap<Byte, String> byteSymbolTable;
	final IntegerMap<Integer, String> symbolTable3;
	final IntegerMap<Integer, String> symbolTable8;
	final IntegerMap<Integer, String> symbolTable5;
	final IntegerMap<Integer, String> symbolTable10;
	final IntegerMap<Integer, String> symbolTable4b;
	final IntegerMap<Integer, String> symbolTable2;
	final IntegerMap<Integer, String> symbolTable12;
	final IntegerMap<Integer, String> symbolTable3b;
	final IntegerMap<Integer, String> symbolTable4;
	final IntegerMap<Integer, String> symbolTable7;
	
	private EncodingTables()
	{
		// Keys 0 and 2 are given the same byte input.
		symbolTable3c = new CacheMap<Integer, String>();
		symbolTable3c.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable3c.addItem(1, StringExtensions.intern(new byte[] {-60}));
		symbolTable3c.addItem(2, StringExtensions.intern(new byte[] {-59}));
		
		symbolTable4b = new CacheMap<Integer, String>();
		symbolTable4b.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable4b.addItem(1, StringExtensions.intern(new byte[] {-60}));
		symbolTable4b.addItem(2, StringExtensions.intern(new byte[] {-57}));
		symbolTable4b.addItem(3, StringExtensions.intern(new byte[] {-58}));
		
		symbolTable4 = new CacheMap<Integer, String>();
		symbolTable4.addItem(0, StringExtensions.intern(new byte[] {-60}));
		// Entries are added with keys 0, 2, 1 and 3 rather than in ascending order, but the key
		// set is still 0 to 3.
		symbolTable4.addItem(2, StringExtensions.intern(new byte[] {-57}));
		symbolTable4.addItem(1, StringExtensions.intern(new byte[] {-58}));
		symbolTable4.addItem(3, StringExtensions.intern(new byte[] {-63}));
		
		symbolTable7 = new CacheMap<Integer, String>();
		symbolTable7.addItem(0, StringExtensions.intern(new byte[] {-60}));
		symbolTable7.addItem(1, StringExtensions.intern(new byte[] {-57}));
		symbolTable7.addItem(2, StringExtensions.intern(new byte[] {-58}));
		symbolTable7.addItem(3, StringExtensions.intern(new byte[] {-63}));
		symbolTable7.addItem(4, StringExtensions.intern(new byte[] {-64}));
		symbolTable7.addItem(5, StringExtensions.intern(new byte[] {-62}));
		symbolTable7.addItem(6, StringExtensions.intern(new byte[] {-51}));
		
		symbolTable2 = new CacheMap<Integer, String>();
		symbolTable2.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable2.addItem(1, StringExtensions.intern(new byte[] {-60}));
		
		symbolTable2b = new CacheMap<Integer, String>();
		symbolTable2b.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable2b.addItem(1, StringExtensions.intern(new byte[] {-60}));
		
		symbolTable10 = new CacheMap<Integer, String>();
		symbolTable10.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable10.addItem(1, StringExtensions.intern(new byte[] {-60}));
		symbolTable10.addItem(2, StringExtensions.intern(new byte[] {-57}));
		symbolTable10.addItem(3, StringExtensions.intern(new byte[] {-58}));
		symbolTable10.addItem(4, StringExtensions.intern(new byte[] {-63}));
		symbolTable10.addItem(5, StringExtensions.intern(new byte[] {-64}));
		symbolTable10.addItem(6, StringExtensions.intern(new byte[] {-61}));
		symbolTable10.addItem(7, StringExtensions.intern(new byte[] {-62}));
		symbolTable10.addItem(8, StringExtensions.intern(new byte[] {-51}));
		symbolTable10.addItem(9, StringExtensions.intern(new byte[] {-52}));
		// The last key, 10, takes a two-byte input, while keys 0 to 9 take one byte each.
		symbolTable10.addItem(10, StringExtensions.intern(new byte[] {-60, 52}));
		
		symbolTable8 = new CacheMap<Integer, String>();
		// Key k here uses the input that symbolTable10 has at key k−1, for k from 1 to 7, so there
		// is no entry for key 0.
		symbolTable8.addItem(1, StringExtensions.intern(new byte[] {-59}));
		symbolTable8.addItem(2, StringExtensions.intern(new byte[] {-60}));
		symbolTable8.addItem(3, StringExtensions.intern(new byte[] {-57}));
		symbolTable8.addItem(4, StringExtensions.intern(new byte[] {-58}));
		symbolTable8.addItem(5, StringExtensions.intern(new byte[] {-63}));
		symbolTable8.addItem(6, StringExtensions.intern(new byte[] {-64}));
		symbolTable8.addItem(7, StringExtensions.intern(new byte[] {-61}));
		
		// Built from the same inputs as symbolTable2 and symbolTable2b: two entries, keys 0 and 1.
		symbolTable3 = new CacheMap<Integer, String>();
		symbolTable3.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable3.addItem(1, StringExtensions.intern(new byte[] {-60}));
		
		symbolTable12 = new CacheMap<Integer, String>();
		// Key n uses the input that symbolTable10 has at key n+1, for n from 0 to 9; keys 10 and
		// 11 add two-byte inputs that share their first byte with key 9.
		symbolTable12.addItem(0, StringExtensions.intern(new byte[] {-60}));
		symbolTable12.addItem(1, StringExtensions.intern(new byte[] {-57}));
		symbolTable12.addItem(2, StringExtensions.intern(new byte[] {-58}));
		symbolTable12.addItem(3, StringExtensions.intern(new byte[] {-63}));
		symbolTable12.addItem(4, StringExtensions.intern(new byte[] {-64}));
		symbolTable12.addItem(5, StringExtensions.intern(new byte[] {-61}));
		symbolTable12.addItem(6, StringExtensions.intern(new byte[] {-62}));
		symbolTable12.addItem(7, StringExtensions.intern(new byte[] {-51}));
		symbolTable12.addItem(8, StringExtensions.intern(new byte[] {-52}));
		symbolTable12.addItem(9, StringExtensions.intern(new byte[] {-60, 52}));
		symbolTable12.addItem(10, StringExtensions.intern(new byte[] {-60, 53}));
		symbolTable12.addItem(11, StringExtensions.intern(new byte[] {-60, 54}));
		
		// Same keys and byte inputs as symbolTable4b.
		symbolTable5 = new CacheMap<Integer, String>();
		symbolTable5.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable5.addItem(1, StringExtensions.intern(new byte[] {-60}));
		symbolTable5.addItem(2, StringExtensions.intern(new byte[] {-57}));
		symbolTable5.addItem(3, StringExtensions.intern(new byte[] {-58}));
		
		symbolTable3b = new CacheMap<Integer, String>();
		// Matches the first three entries of symbolTable4b, keys 0 to 2.
		symbolTable3b.addItem(0, StringExtensions.intern(new byte[] {-59}));
		symbolTable3b.addItem(1, StringExtensions.intern(new byte[] {-60}));
		symbolTable3b.addItem(2, StringExtensions.intern(new byte[] {-57}));
		
		byteSymbolTable = new CacheMap<Byte, String>();
		// Keys are the even values 0, 2, 4, 6 and 8, so odd keys have no entry.
		byteSymbolTable.addItem((byte)0, StringExtensions.intern(new byte[] {-60}));
		byteSymbolTable.addItem((byte)2, StringExtensions.intern(new byte[] {-57}));
		byteSymbolTable.addItem((byte)4, StringExtensions.intern(new byte[] {-58}));
		byteSymbolTable.addItem((byte)6, StringExtensions.intern(new byte[] {-63}));
		byteSymbolTable.addItem((byte)8, StringExtensions.intern(new byte[] {-64}));
	}
	
}
