/*
 * RecordBase subclass that adds no state and offers the same no-argument and message constructors.
 */
package com.belvovio.comparison.internal.core.render.shared.metafile.records;

public class TypedRecord extends RecordBase {

   public TypedRecord() {
   }

   public TypedRecord(String message) {
      super(message);
   }
}
