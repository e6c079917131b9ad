/*
 * Gives read-only access to substitution rules: size, iteration and copyTo delegate to an internal
 * list that starts empty. Like FontFallBackRulesCollection, it reports no synchronization and
 * returns itself as the sync root.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

public class FontSubstRuleCollection implements IFontSubstRuleCollection {
   /**
    * The reference is final, so the collection always wraps this same list.
    */
   private final List<IFontSubstRule> rules = new List<>();

   @Override
   public final int size() {
      return this.rules.size();
   }

   @Override
   public final IGenericEnumerator<IFontSubstRule> iterator() {
      return this.rules.iterator();
   }

   @Override
   public final void copyTo(ArrayTarget target, int index) {
      this.rules.copyTo(target, index);
   }

   @Override
   public final boolean isSynchronized() {
      return false;
   }

   @Override
   public final Object getSyncRoot() {
      return this;
   }
}
