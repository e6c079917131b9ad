/*
 * FixedRecord subclass that only fixes its record type code.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SpacingRecord extends FixedRecord {
  SpacingRecord() {
      super(6014);
    }
}
