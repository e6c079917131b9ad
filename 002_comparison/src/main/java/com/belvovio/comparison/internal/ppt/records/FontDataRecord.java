/*
 * A BinaryRecord3 body with its own type code; reading, writing and sizing are all inherited.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;

public class FontDataRecord extends BinaryRecord3 {
  public FontDataRecord() {
      super(BitOps.toInt(Integer.valueOf(1059), 9));
    }
}
