/*
 * Fixup that, once resolved, writes the target's value into the given member of the source through
 * LayerSet.assignMember, passing the helper along.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection.MemberDescriptor;

class MemberFixup extends Fixup {
   public MemberDescriptor member;

   public MemberFixup(LayerSet source, MemberDescriptor member, LayerSet target) {
      super(source, target);
      this.member = member;
   }

   @Override
   protected void apply(EncodingHelper helper) {
      this.source.assignMember(helper, this.member, this.target.value);
   }
}
