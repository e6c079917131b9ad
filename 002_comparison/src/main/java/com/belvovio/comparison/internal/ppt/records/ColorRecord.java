/*
 * Fixed-layout record whose type code is set once, in the constructor, through FixedRecord.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;

public class ColorRecord extends FixedRecord {
  ColorRecord() {
      super(BitOps.toInt(Integer.valueOf(1062), 9));
    }
}
