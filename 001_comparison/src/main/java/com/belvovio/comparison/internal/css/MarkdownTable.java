/*
 * Models a pipe-delimited Markdown table row as a list of MarkdownCell items. parseCells splits a
 * line into consecutive cells. tryParse accepts a line only when the base parser reads it, nothing
 * trails it, and every cell is a delimiter cell, and then replaces the current items with those
 * cells. getText rebuilds the row by joining the cell texts with pipes.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.words.internal.ListUtil;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.ArrayList;
import java.util.Iterator;

final class MarkdownTable extends TableBlockBase {
   MarkdownTable() {
   }

   /**
    * Fills the items from text without checking whether the row is a delimiter row.
    */
   MarkdownTable(String text) {
      ArrayList cells;
      for(Iterator iterator = (cells = parseCells(text)).iterator(); iterator.hasNext();) {
         MarkdownCell cell = (MarkdownCell)iterator.next();
         this.addItem(cell);
      }

   }

   @Override
   final boolean tryParse(String text, int position) {
      if (!this.parseLine(text, position)) {
         return false;
      } else if (this.getTrailingText().length() > 0) {
         return false;
      } else {
         ArrayList cells;
         // Items are cleared and refilled only on success. A rejected line leaves the earlier
         // cells in place.
         if (isDelimiterRow(cells = parseCells(this.getLineText()))) {
            this.clearItems();
            Iterator iterator = cells.iterator();

            while(iterator.hasNext()) {
               MarkdownCell cell = (MarkdownCell)iterator.next();
               this.addItem(cell);
            }

            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Parsing stops at the first position where a cell fails to parse, and that failed cell is
    * dropped. Example: a cell of length 3 read from index 0 makes the next one start at index 2.
    */
   static ArrayList<MarkdownCell> parseCells(String text) {
      ArrayList cells = new ArrayList();
      MarkdownCell cell = new MarkdownCell();

      // the next cell starts on the closing pipe of the previous one
      for(int i = 0; cell.tryParse(text, i); cell = new MarkdownCell()) {
         ListUtil.add(cells, (Object)cell);
         i += cell.getLength() - 1;
      }

      return cells;
   }

   @Override
   protected final boolean isDelimiterChar(char c) {
      if (c != '|' && c != '-' && c != ':' && c != ' ') {
         return false;
      } else {
         return true;
      }
   }

   /**
    * An empty list is not a delimiter row, so a line with no parsable cells is rejected.
    */
   private static boolean isDelimiterRow(ArrayList<MarkdownCell> cells) {
      for (MarkdownCell cell : cells) {
         if (!cell.isDelimiterCell()) {
            return false;
         }
      }

      return cells.size() > 0;
   }

   @Override
   final String getText() {
      // A leading pipe is written only when the row had a leading offset. Every cell is followed
      // by a pipe, so cells "a" and "b" give "|a|b|".
      StringBuilder builder = new StringBuilder();
      if (this.getLeadingOffset() > 0) {
         builder.append('|');
      }

      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         MarkdownItem item;
         TypeUtil.append(builder, ((MarkdownCell)(item = (MarkdownItem)iterator.next())).getText());
         builder.append('|');
      }

      return builder.toString();
   }

   @Override
   final byte getBlockKind() {
      return 20;
   }

   @Override
   final int getColumnCount() {
      return 3;
   }
}
