/*
 * FixedRecord subclass that only fixes its record type code.
 */
package com.belvovio.comparison.internal.ppt.records;

public class IndentRecord extends FixedRecord {
  IndentRecord() {
      super(3036);
    }
}
