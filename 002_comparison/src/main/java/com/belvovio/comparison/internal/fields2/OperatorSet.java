/*
 * Expression node of type 2 with one shared instance, created in the static block with an empty
 * entries array rather than null.
 */
package com.belvovio.comparison.internal.fields2;

final class OperatorSet extends ExpressionNode {
   private Condition[] entries;
   private static OperatorSet instance;

   static {
      OperatorSet set = new OperatorSet();
      instance = set;
      set.entries = new Condition[0];
   }

   @Override
   final void accept(ExpressionVisitor visitor) {
      visitor.visit(this);
   }

   @Override
   final int getTypeId() {
      return 2;
   }

   final Condition[] getEntries() {
      return this.entries;
   }

   /**
    * Entries are set on the shared instance, so a change made by any caller is seen by everyone
    * who holds getInstance.
    */
   final void setEntries(Condition[] entries) {
      this.entries = entries;
   }

   public static OperatorSet getInstance() {
      return instance;
   }
}
