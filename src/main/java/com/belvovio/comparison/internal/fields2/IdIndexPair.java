/*
 * Mutable pair of an identifier and an index; both start at 0 and are set independently.
 */
package com.belvovio.comparison.internal.fields2;

final class IdIndexPair {
   private int identifier;
   private int index;

   final int getId() {
      return this.identifier;
   }

   final void setId(int identifier) {
      this.identifier = identifier;
   }

   final int getIndex() {
      return this.index;
   }

   final void setIndex(int index) {
      this.index = index;
   }
}
