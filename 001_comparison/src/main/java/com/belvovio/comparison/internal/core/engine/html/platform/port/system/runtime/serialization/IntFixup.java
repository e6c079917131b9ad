/*
 * Fixup whose apply treats the source's value as an ArrayHelper and calls setInt with the target's
 * value and the stored int.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArrayHelper;

class IntFixup extends Fixup {
   private int value;

   public IntFixup(LayerSet source, int value, LayerSet target) {
      super(source, target);
      this.value = value;
   }

   @Override
   protected void apply(EncodingHelper helper) {
      ((ArrayHelper)this.source.value).setInt(this.target.value, this.value);
   }
}
