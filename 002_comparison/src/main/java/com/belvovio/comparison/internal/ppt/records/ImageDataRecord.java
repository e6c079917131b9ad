/*
 * Raw byte body handled entirely by BinaryRecord3; this class only fixes the record type code.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;

public class ImageDataRecord extends BinaryRecord3 {
  ImageDataRecord() {
      super(BitOps.toInt(Integer.valueOf(1063), 9));
    }
}
