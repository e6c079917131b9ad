/*
 * Keeps formula operations that a subclass loads through populate and evaluates them in postfix
 * order on a value stack, while hasSingleValue reports whether the list holds exactly one
 * constant.
 */
package com.belvovio.comparison.internal.markup;

import java.util.Iterator;

public abstract class AbstractFormulaCollection {
   private FormulaList formulas = new FormulaList();

   public FormulaList getFormulas() {
      return this.formulas;
   }

   public abstract void populate() throws Exception;

   public boolean hasSingleValue() {
      boolean result = false;
      if (this.getFormulas().getCount() == 1) {
         result = this.getFormulas().get(0).isConstant();
      }

      return result;
   }

   // evaluates the formula tokens in order on a value stack
   public FormulaValue computeResult() {
      ValueStack stack = new ValueStack();
      FormulaValue result = new FormulaValue(2);
      Iterator iterator = this.getFormulas().iterator();

      while(iterator.hasNext()) {
         FormulaOperation formula = (FormulaOperation)iterator.next();
         FormulaValue[] args = new FormulaValue[formula.getArgumentCount()];

         int i;
         // Popping from the last slot down keeps operand order, so the value pushed first lands at
         // args[0].
         for(i = formula.getArgumentCount() - 1; i >= 0; --i) {
            args[i] = stack.pop();
         }

         stack.push(formula.evaluate(args));
      }

      // Any other final stack size, including an empty list, returns the default value built
      // above.
      if (stack.size() == 1) {
         result = stack.pop();
      }

      return result;
   }
}
