/*
 * Turns a cached byte record into two index tables, using two code-translation maps. initPrimary
 * and initSecondary read the same cache entry. In each, the first byte gives a count and each
 * following byte is a code translated through that side's map. The primary side builds a
 * TableIndex and the secondary side an IndexTable; a code missing from the map becomes -1. If the
 * entry is absent or empty, nothing is set.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.schedule.system.collections.CacheMap;
import com.belvovio.comparison.internal.core.engine.schedule.system.collections.ItemAccess;
import com.belvovio.comparison.internal.core.engine.schedule.system.collections.ItemCollection;

class SymbolMapper extends SettingsBase {
   /**
    * Both maps are built once per instance when it is constructed, and are only read afterwards.
    */
   private final CacheMap<Integer, Integer> primaryTable = buildPrimaryTable();
   private final CacheMap<Integer, Integer> secondaryTable = buildSecondaryTable();

   /**
    * Codes 0 to 41 map to themselves, 42 and 43 map to -1, and 44 and 45 map to 66 and 67; every
    * other code is absent, and initPrimary turns an absent code into -1 as well.
    */
   private static CacheMap<Integer, Integer> buildPrimaryTable() {
      CacheMap table = new CacheMap();
      table.addItem(Integer.valueOf(0), Integer.valueOf(0));
      table.addItem(Integer.valueOf(1), Integer.valueOf(1));
      table.addItem(Integer.valueOf(2), Integer.valueOf(2));
      table.addItem(Integer.valueOf(3), Integer.valueOf(3));
      table.addItem(Integer.valueOf(4), Integer.valueOf(4));
      table.addItem(Integer.valueOf(5), Integer.valueOf(5));
      table.addItem(Integer.valueOf(6), Integer.valueOf(6));
      table.addItem(Integer.valueOf(7), Integer.valueOf(7));
      table.addItem(Integer.valueOf(8), Integer.valueOf(8));
      table.addItem(Integer.valueOf(9), Integer.valueOf(9));
      table.addItem(Integer.valueOf(10), Integer.valueOf(10));
      table.addItem(Integer.valueOf(11), Integer.valueOf(11));
      table.addItem(Integer.valueOf(12), Integer.valueOf(12));
      table.addItem(Integer.valueOf(13), Integer.valueOf(13));
      table.addItem(Integer.valueOf(14), Integer.valueOf(14));
      table.addItem(Integer.valueOf(15), Integer.valueOf(15));
      table.addItem(Integer.valueOf(16), Integer.valueOf(16));
      table.addItem(Integer.valueOf(17), Integer.valueOf(17));
      table.addItem(Integer.valueOf(18), Integer.valueOf(18));
      table.addItem(Integer.valueOf(19), Integer.valueOf(19));
      table.addItem(Integer.valueOf(20), Integer.valueOf(20));
      table.addItem(Integer.valueOf(21), Integer.valueOf(21));
      table.addItem(Integer.valueOf(22), Integer.valueOf(22));
      table.addItem(Integer.valueOf(23), Integer.valueOf(23));
      table.addItem(Integer.valueOf(24), Integer.valueOf(24));
      table.addItem(Integer.valueOf(25), Integer.valueOf(25));
      table.addItem(Integer.valueOf(26), Integer.valueOf(26));
      table.addItem(Integer.valueOf(27), Integer.valueOf(27));
      table.addItem(Integer.valueOf(28), Integer.valueOf(28));
      table.addItem(Integer.valueOf(29), Integer.valueOf(29));
      table.addItem(Integer.valueOf(30), Integer.valueOf(30));
      table.addItem(Integer.valueOf(31), Integer.valueOf(31));
      table.addItem(Integer.valueOf(32), Integer.valueOf(32));
      table.addItem(Integer.valueOf(33), Integer.valueOf(33));
      table.addItem(Integer.valueOf(34), Integer.valueOf(34));
      table.addItem(Integer.valueOf(35), Integer.valueOf(35));
      table.addItem(Integer.valueOf(36), Integer.valueOf(36));
      table.addItem(Integer.valueOf(37), Integer.valueOf(37));
      table.addItem(Integer.valueOf(38), Integer.valueOf(38));
      table.addItem(Integer.valueOf(39), Integer.valueOf(39));
      table.addItem(Integer.valueOf(40), Integer.valueOf(40));
      table.addItem(Integer.valueOf(41), Integer.valueOf(41));
      table.addItem(Integer.valueOf(42), Integer.valueOf(-1));
      table.addItem(Integer.valueOf(43), Integer.valueOf(-1));
      table.addItem(Integer.valueOf(44), Integer.valueOf(66));
      table.addItem(Integer.valueOf(45), Integer.valueOf(67));
      return table;
   }

   /**
    * Covers the same pattern as the primary map but with a longer range: codes 0 to 46 map to
    * themselves, 47 and 48 map to -1, and 49 and 50 map to 71 and 72.
    */
   private static CacheMap<Integer, Integer> buildSecondaryTable() {
      CacheMap table = new CacheMap(52);
      table.addItem(Integer.valueOf(0), Integer.valueOf(0));
      table.addItem(Integer.valueOf(1), Integer.valueOf(1));
      table.addItem(Integer.valueOf(2), Integer.valueOf(2));
      table.addItem(Integer.valueOf(3), Integer.valueOf(3));
      table.addItem(Integer.valueOf(4), Integer.valueOf(4));
      table.addItem(Integer.valueOf(5), Integer.valueOf(5));
      table.addItem(Integer.valueOf(6), Integer.valueOf(6));
      table.addItem(Integer.valueOf(7), Integer.valueOf(7));
      table.addItem(Integer.valueOf(8), Integer.valueOf(8));
      table.addItem(Integer.valueOf(9), Integer.valueOf(9));
      table.addItem(Integer.valueOf(10), Integer.valueOf(10));
      table.addItem(Integer.valueOf(11), Integer.valueOf(11));
      table.addItem(Integer.valueOf(12), Integer.valueOf(12));
      table.addItem(Integer.valueOf(13), Integer.valueOf(13));
      table.addItem(Integer.valueOf(14), Integer.valueOf(14));
      table.addItem(Integer.valueOf(15), Integer.valueOf(15));
      table.addItem(Integer.valueOf(16), Integer.valueOf(16));
      table.addItem(Integer.valueOf(17), Integer.valueOf(17));
      table.addItem(Integer.valueOf(18), Integer.valueOf(18));
      table.addItem(Integer.valueOf(19), Integer.valueOf(19));
      table.addItem(Integer.valueOf(20), Integer.valueOf(20));
      table.addItem(Integer.valueOf(21), Integer.valueOf(21));
      table.addItem(Integer.valueOf(22), Integer.valueOf(22));
      table.addItem(Integer.valueOf(23), Integer.valueOf(23));
      table.addItem(Integer.valueOf(24), Integer.valueOf(24));
      table.addItem(Integer.valueOf(25), Integer.valueOf(25));
      table.addItem(Integer.valueOf(26), Integer.valueOf(26));
      table.addItem(Integer.valueOf(27), Integer.valueOf(27));
      table.addItem(Integer.valueOf(28), Integer.valueOf(28));
      table.addItem(Integer.valueOf(29), Integer.valueOf(29));
      table.addItem(Integer.valueOf(30), Integer.valueOf(30));
      table.addItem(Integer.valueOf(31), Integer.valueOf(31));
      table.addItem(Integer.valueOf(32), Integer.valueOf(32));
      table.addItem(Integer.valueOf(33), Integer.valueOf(33));
      table.addItem(Integer.valueOf(34), Integer.valueOf(34));
      table.addItem(Integer.valueOf(35), Integer.valueOf(35));
      table.addItem(Integer.valueOf(36), Integer.valueOf(36));
      table.addItem(Integer.valueOf(37), Integer.valueOf(37));
      table.addItem(Integer.valueOf(38), Integer.valueOf(38));
      table.addItem(Integer.valueOf(39), Integer.valueOf(39));
      table.addItem(Integer.valueOf(40), Integer.valueOf(40));
      table.addItem(Integer.valueOf(41), Integer.valueOf(41));
      table.addItem(Integer.valueOf(42), Integer.valueOf(42));
      table.addItem(Integer.valueOf(43), Integer.valueOf(43));
      table.addItem(Integer.valueOf(44), Integer.valueOf(44));
      table.addItem(Integer.valueOf(45), Integer.valueOf(45));
      table.addItem(Integer.valueOf(46), Integer.valueOf(46));
      table.addItem(Integer.valueOf(47), Integer.valueOf(-1));
      table.addItem(Integer.valueOf(48), Integer.valueOf(-1));
      table.addItem(Integer.valueOf(49), Integer.valueOf(71));
      table.addItem(Integer.valueOf(50), Integer.valueOf(72));
      return table;
   }

   @Override
   protected void initPrimary() {
      // Falls back to an empty slice when the cache has no entry under this key, so initPrimary
      // then leaves the primary side without a table index.
      ByteSlice bytes = DictionaryUtils.getValueOrDefault(this.getCache(), Integer.valueOf(574619688), ByteSlice.EMPTY.copy()).copy();
      if (bytes.isNonEmpty()) {
         // the first byte holds the count, the following bytes are codes mapped through the table
         int length = bytes.byteAt(0) & 255;
         ItemAccess items = new ItemCollection(length);

         // Worked example: bytes [2, 44, 200] give a count of 2. Code 44 maps to 66, and 200 is
         // not in the map, so it becomes -1, giving [66, -1].
         for(int k = 0; k < length; ++k) {
            items.addItem(!this.primaryTable.containsKey(Integer.valueOf(bytes.byteAt(k + 1) & 255)) ? -1 : this.primaryTable.get_Item(Integer.valueOf(bytes.byteAt(k + 1) & 255)).intValue());
         }

         // Replaces the primary side's table index with one built from the translated codes.
         this.getPrimary().setTableIndex(new TableIndex(items));
      }

   }

   @Override
   protected void initSecondary() {
      // Reads the same cache key as initPrimary, so both sides decode one byte record with
      // different maps.
      ByteSlice bytes = DictionaryUtils.getValueOrDefault(this.getCache(), Integer.valueOf(574619688), ByteSlice.EMPTY.copy()).copy();
      if (bytes.isNonEmpty()) {
         int length = bytes.byteAt(0) & 255;
         ItemAccess items = new ItemCollection(length);

         for(int i = 0; i < length; ++i) {
            // Worked example: bytes [2, 44, 49] give [44, 71] here, while the primary map would
            // turn 49 into -1.
            items.addItem(!this.secondaryTable.containsKey(Integer.valueOf(bytes.byteAt(i + 1) & 255)) ? -1 : this.secondaryTable.get_Item(Integer.valueOf(bytes.byteAt(i + 1) & 255)).intValue());
         }

         // Replaces the secondary side's index table with one built from the translated codes.
         this.getSecondary().setIndexTable(new IndexTable(items));
      }

   }
}
