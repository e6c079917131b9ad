/*
 * Mutable holder for a condition: an operator code that defaults to 3, a value of 0, a factor of 1
 * and two operands.
 */
package com.belvovio.comparison.internal.fields2;

class Condition {
   private int operator = 3;
   private double value = 0.0D;
   private double factor = 1.0D;
   /**
    * The operands are created eagerly and have no setters, so callers edit them in place and they
    * are never null.
    */
   private Operand leftOperand = new Operand();
   private Operand rightOperand = new Operand();

   final int getOperator() {
      return this.operator;
   }

   final void setOperator(int operator) {
      this.operator = operator;
   }

   final double getValue() {
      return this.value;
   }

   final void setValue(double value) {
      this.value = value;
   }

   final double getFactor() {
      return this.factor;
   }

   final void setFactor(double factor) {
      this.factor = factor;
   }

   final Operand getLeftOperand() {
      return this.leftOperand;
   }

   final Operand getRightOperand() {
      return this.rightOperand;
   }
}
