/*
 * Decodes one binary table block into the current table: two flag bits from a header byte, then a
 * run of fixed-size cell records appended as CellStyle entries. Nothing is read when the slice is
 * empty.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.defaults.EmptyValues;

class EntryTableReader2 extends FlagsRecord2 {
   @Override
   protected void readTableRecords(ByteSlice s) {
      if (s.isNonEmpty()) {
         // Cell records begin after a 12-byte header. Each record is 115 bytes, so record 2 starts
         // at 12 + 2 * 115 = 242.
         int offset = 12;
         this.readHeaderFields(s.copy());
         this.getTable().setFlagPrimary((s.byteAt(8) & 255 & 2) != 0);
         this.getTable().setFlagSecondary((s.byteAt(8) & 255 & 4) != 0);
         // The stored value is one less than the record count. The mask keeps it in 0..65535, so
         // between 1 and 65536 records are read.
         int count = (BinaryValueConverter.readUShort(s.copy(), 4) & '\uffff') + 1;

         for(int i = 0; i < count; ++i) {
            CellStyle t = new CellStyle();
            t.setIndex(CodeMapper.normalizeCode(BinaryValueConverter.readInt(s.copy(), offset)));
            // A first record whose normalized index is -1 turns the primary flag off and is not
            // added as a cell, though the offset still advances past it.
            if (i == 0 && t.getIndex() == -1) {
               this.getTable().setPrimaryEnabled(false);
            } else {
               t.setDepth(s.byteAt(offset + 4) & 255);
               t.setTop(this.nibbleToType(s.byteAt(offset + 5)));
               t.setLeft(this.nibbleToType(s.byteAt(offset + 7)));
               t.setMerged((s.byteAt(offset + 9) & 255 & 1) != 0);
               t.setHidden((s.byteAt(offset + 9) & 255 & 2) != 0);
               t.setName(BinaryValueConverter.readRemainingString(s.copy(), offset + 13));
               // A name that EmptyValues reports as empty is stored as null.
               if (EmptyValues.isEmpty(t.getName())) {
                  t.setName((String)null);
               }

               this.getTable().getCells().add(t);
            }

            offset += 115;
         }

      }
   }
}
