/*
 * FixedRecord subclass that only fixes its record type code.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TabRecord extends FixedRecord {
  TabRecord() {
      super(3035);
    }
}
