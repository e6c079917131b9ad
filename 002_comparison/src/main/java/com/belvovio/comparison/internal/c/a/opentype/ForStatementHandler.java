/*
 * Parser that captures one numeric value ending at the "for" keyword. It has no head patterns. A
 * head matches wherever a number starts, and each byte passed while advancing is collected. On
 * notification the collected bytes become the value slot's content, and the handler disables
 * itself. reset must run first, because it creates the slot and the byte buffer.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.collections.SetFontNameOp;
import com.belvovio.comparison.internal.core.common.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.text.Encoding;

class ForStatementHandler extends FontParser {
  private ValueSlot value;
  private SetFontNameOp collected;

  public ForStatementHandler(InputBuffer input, FontParser parent) {
    super(input, parent);
    headPatterns = new byte[0][];
    tailPatterns = new byte[][] { Encoding.getDefault().getBytes("for") };
  }

  public final ValueSlot getValueSlot() {
    return value;
  }

  @Override
  public void reset() {
    value = new ValueSlot();
    collected = new SetFontNameOp();
    super.reset();
  }

  @Override
  protected boolean matchHead(int start, byte[][] pppp, int[] iiii) {
    // Here -1 and null signal to the caller that nothing matched.
    iiii[0] = -1;
    pppp[0] = null;
    // A number starts at a digit, or at a '-' followed by a digit.
    if (NumberParser.isNumberStartAt(data, start)) {
      iiii[0] = start;
      pppp[0] = new byte[0];
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void advance(int end) {
    // The byte at end is recorded before the base class moves on, so every advanced byte ends up
    // in the value.
    collected.addItem((byte) data[end]);
    super.advance(end);
  }

  @Override
  protected void notifyListener() {
    value.setValue(BitOps.castTo(this.collected.toArray(BitOps.typeOf(byte.class)), byte[].class));
    value.setCount(1);
    // Turning the handler off after its first notification means it yields a single value.
    setEnabled(false);
    super.notifyListener();
  }
}
