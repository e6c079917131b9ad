/*
 * Map from string keys to int values, stored boxed and unboxed on read.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.collections.SetFontHeaderOp;
import com.belvovio.comparison.internal.core.common.shapes.runtime.interop.BitOps;

public class NameIndexMap {

  private SetFontHeaderOp valueMap = new SetFontHeaderOp();

  NameIndexMap() {
  }

  public final int getValue(String key) {
    return BitOps.unboxTo(valueMap.get_Item(key), int.class).intValue();
  }

  /**
   * setValue writes through the indexer, while addValue goes through addItem.
   */
  public final void setValue(String key, int value) {
    valueMap.set_Item(key, value);
  }

  public final void addValue(String key, int value) {
    valueMap.addItem(key, value);
  }

  public final boolean containsKey(String key) {
    return valueMap.containsKey(key);
  }
}
