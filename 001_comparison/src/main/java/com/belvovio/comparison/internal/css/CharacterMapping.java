/*
 * Serves one shared table, filled once at class load from a new MappingBase plus one extra entry.
 */
package com.belvovio.comparison.internal.css;

final class CharacterMapping extends MappingBase {
   private static CharacterMapping defaultTable = new CharacterMapping();

   @Override
   protected final MappingTable getTable() {
      return defaultTable;
   }

   static {
      MappingBase base = new MappingBase();
      base.populate(defaultTable, true);
      defaultTable.set(31010, 8388635);
   }
}
