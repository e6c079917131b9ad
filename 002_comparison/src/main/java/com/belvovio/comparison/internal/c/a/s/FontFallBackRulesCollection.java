/*
 * Wraps a list of fallback rules behind a read-only collection interface: size, iteration and
 * copyTo all delegate to that list. notifyChange forwards a change signal to an optional handler.
 * Both start out empty: the list has no rules and the handler is null.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;

public class FontFallBackRulesCollection implements IFontFallBackRulesCollection {
   private List<IFontFallBackRule> rules;
   private RulesChangedHandler changeHandler;

   public FontFallBackRulesCollection() {
      super();
      this.changeHandler = null;
      this.rules = new List<IFontFallBackRule>();
   }

   @Override
   public final int size() {
      return this.rules.size();
   }

   @Override
   public final IGenericEnumerator<IFontFallBackRule> iterator() {
      return this.rules.iterator();
   }

   @Override
   public final void copyTo(ArrayTarget target, int index) {
      this.rules.copyTo(target, index);
   }

   /**
    * Reports no built-in locking; callers that need it lock on getSyncRoot, which is the
    * collection itself.
    */
   @Override
   public final boolean isSynchronized() {
      return false;
   }

   @Override
   public final Object getSyncRoot() {
      return this;
   }

   /**
    * Does nothing while no handler is set. FontFallBackRule calls this when a rule's end index
    * actually changes.
    */
   final void notifyChange() {
      if (this.changeHandler != null) {
         this.changeHandler.onChange();
      }
   }

   abstract static class RulesChangedHandler extends Delegate {
      public abstract void onChange();
   }
}
