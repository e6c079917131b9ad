/*
 * Resolves a style node by looking up a key made of the type's full name, "#" and the context's
 * string form. On a hit it stores itself in resolver[0]. On a miss it defers to the parent with a
 * copy of the context; with no parent it stores null and returns null. The resolver array acts as
 * an output slot and needs at least one element.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeInfo;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.collections.Dictionary;

public class Palette implements StyleResolver {
   private Dictionary styles = new Dictionary();
   private StyleResolver parent = null;

   @Override
   public StyleNode resolve(TypeInfo type, CadFormatReader context, StyleResolver[] resolver) {
      if(type == null) {
         throw new ArgumentNullException2("type is null.");
      } else {
         String key = StringUtils.concat(type.getFullName(), "#", context.toString());
         StyleNode node = (StyleNode)this.styles.get_Item(key);
         if(node != null) {
            resolver[0] = this;
            return node;
         } else if(this.parent != null) {
            return this.parent.resolve(type, context.copy(), resolver);
         } else {
            resolver[0] = null;
            return null;
         }
      }
   }
}
