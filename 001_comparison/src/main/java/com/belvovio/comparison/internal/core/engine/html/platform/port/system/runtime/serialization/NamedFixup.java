/*
 * Fixup that assigns the target's value to the source under a name, through LayerSet.assignByName.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

class NamedFixup extends Fixup {
   public String name;

   public NamedFixup(LayerSet source, String name, LayerSet target) {
      super(source, target);
      this.name = name;
   }

   @Override
   protected void apply(EncodingHelper helper) {
      this.source.assignByName(helper, this.name, this.target.value);
   }
}
