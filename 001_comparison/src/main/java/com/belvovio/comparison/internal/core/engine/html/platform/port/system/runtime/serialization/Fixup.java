/*
 * Base for a deferred assignment between two objects, linked into a list through next and
 * previous. tryResolve applies the assignment once the source is registered and the target is
 * resolved. Otherwise it returns false or, when asked, throws CadFormat naming the unregistered
 * ID, checking the source first. Subclasses decide in apply how the target's value is written into
 * the source.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;

abstract class Fixup {
   protected LayerSet source;
   protected LayerSet target;
   public Fixup next;
   public Fixup previous;

   public Fixup(LayerSet source, LayerSet target) {
      this.source = source;
      this.target = target;
   }

   public boolean tryResolve(EncodingHelper helper, boolean throwIfUnregistered) {
      if(this.source.isRegistered() && this.target.isResolved()) {
         this.apply(helper);
         return true;
      } else if(throwIfUnregistered) {
         if(!this.source.isRegistered()) {
            throw new CadFormat(StringUtils.concatValues("An object with ID ", Long.valueOf(this.source.id), " was included in a fixup, but it has not been registered"));
         } else if(!this.target.isRegistered()) {
            throw new CadFormat(StringUtils.concatValues("An object with ID ", Long.valueOf(this.target.id), " was included in a fixup, but it has not been registered"));
         } else {
            // Both objects are registered but the target is not resolved yet, so the fixup waits
            // even when throwIfUnregistered is set.
            return false;
         }
      } else {
         return false;
      }
   }

   protected abstract void apply(EncodingHelper helper);
}
