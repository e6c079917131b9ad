/*
 * Evaluates a comparison operator between two operands, giving -1 when it holds, 0 when it does
 * not, and an empty result when either operand counts as null for CellTarget. compareOperands
 * tries the operands in a fixed order of interpretations: both as Double objects, both parsed as
 * doubles from their text, both as DateTime objects, both parsed as DateTime in the current
 * locale, boolean paired with boolean or number, and both as strings. Each try helper writes into
 * a one-element result array and returns whether it applied, so the first one that applies decides
 * the result. Operator codes 14 to 19 select equal, not equal, less, less-or-equal, greater and
 * greater-or-equal.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.components.office.cells.system.globalization.Locales;
import com.belvovio.comparison.internal.components.office.cells.system.interop.Iterables;
import com.belvovio.comparison.internal.components.office.cells.system.lang.DateTime;
import com.belvovio.comparison.internal.components.office.cells.system.lang.DoubleParser;
import com.belvovio.comparison.internal.components.office.cells.system.lang.EmptyValues;

final class ValueComparer extends NumberParser {
   @Override
   public Object evaluate(Object firstValue, Object secondValue, int cellWidth) {
      // The second operand is checked only when the first is not null; either null gives the empty
      // result rather than 0.
      return CellTarget.isNull(firstValue) ? CellTarget.emptyResult() : (CellTarget.isNull(secondValue) ? CellTarget.emptyResult() : this.compareOperands(firstValue, secondValue));
   }

   public ValueComparer(int token, String symbol, int precedence) {
      super(token, symbol, precedence);
   }

   // Tries each interpretation of the operands in turn; the first one that applies decides the result.
   private double compareOperands(Object firstValue, Object secondValue) {
      Double[] firstNumber = new Double[1];
      Double[] secondNumber = new Double[1];
      double[] result = new double[]{0.0D};
      boolean resolved = this.compareAsNumbers(firstValue, secondValue, firstNumber, secondNumber, result);
      // These casts come from the first step and are kept for the boolean step, which pairs a
      // boolean with a number already held as a Double.
      Double firstNumbers = firstNumber[0];
      Double secondNumbers = secondNumber[0];
      if (resolved) {
         return result[0];
      } else {
         resolved = this.compareAsDoubles(firstValue, secondValue, result);
         if (resolved) {
            return result[0];
         } else {
            resolved = this.compareAsDecimals(firstValue, secondValue, result);
            if (resolved) {
               return result[0];
            } else {
               resolved = this.compareAsParsedDecimals(firstValue, secondValue, result);
               if (resolved) {
                  return result[0];
               } else {
                  resolved = this.compareBooleanOrNumber(firstValue, secondValue, secondNumbers, firstNumbers, result);
                  if (resolved) {
                     return result[0];
                  } else {
                     resolved = this.compareAsStrings(firstValue, secondValue, result);
                     // When no interpretation applies, the result is the numeric form of false.
                     double output = resolved ? result[0] : this.toNumber(false);
                     return output;
                  }
               }
            }
         }
      }
   }

   // A fulfilled comparison yields -1, otherwise 0.
   private double compareNumbers(double leftValue, double rightValue) {
      boolean condition = false;
      // Equality uses approximate comparison, while ordering uses exact relational operators. For
      // example, 2 and 5 under operator 17 give 2 <= 5, which is true, so the result is -1. An
      // operator code outside 14 to 19 leaves the condition false and gives 0.
      switch(this.getOperator()) {
      case 14:
         condition = DoubleComparison.isApproxEqual(leftValue, rightValue);
         break;
      case 15:
         condition = !DoubleComparison.isApproxEqual(leftValue, rightValue);
         break;
      case 16:
         condition = leftValue < rightValue;
         break;
      case 17:
         condition = leftValue <= rightValue;
         break;
      case 18:
         condition = leftValue > rightValue;
         break;
      case 19:
         condition = leftValue >= rightValue;
      }

      return condition ? -1.0D : 0.0D;
   }

   private double compareDecimals(DateTime leftValue, DateTime rightValue) {
      boolean condition = false;
      switch(this.getOperator()) {
      case 14:
         // Both values arrive already normalized from their callers, and the right side is
         // normalized again before equals.
         condition = leftValue.equals(rightValue.normalized());
         break;
      case 15:
         condition = !leftValue.equals(rightValue.normalized());
         break;
      case 16:
         condition = DateTime.isBefore(leftValue, rightValue);
         break;
      case 17:
         condition = DateTime.isBeforeOrEqual(leftValue, rightValue);
         break;
      case 18:
         condition = DateTime.isAfter(leftValue, rightValue);
         break;
      case 19:
         condition = DateTime.isAfterOrEqual(leftValue, rightValue);
      }

      return condition ? -1.0D : 0.0D;
   }

   private double compareBooleans(boolean leftValue, boolean rightValue) {
      // Both booleans are turned into numbers and then use the numeric operator rules, including
      // approximate equality.
      return this.compareNumbers(this.toNumber(leftValue), this.toNumber(rightValue));
   }

   private double compareStrings(String leftValue, String rightValue) {
      boolean condition = false;
      // Only equal and not equal are defined for strings, ignoring case, so ordering operators
      // between two strings always give 0.
      switch(this.getOperator()) {
      case 14:
         condition = EmptyValues.equalsIgnoreCase(leftValue, rightValue);
         break;
      case 15:
         condition = !EmptyValues.equalsIgnoreCase(leftValue, rightValue);
      }

      return condition ? -1.0D : 0.0D;
   }

   private DateTime toDecimal(Object value) {
      DateTime[] result = new DateTime[]{new DateTime()};
      // A null or unparsable value gives null; parsing uses the current locale, so the same text
      // may parse differently under another locale.
      boolean canParse = value != null && DateTime.tryParse(value.toString(), Locales.getCurrent(), 0, result);
      return canParse ? result[0].normalized() : null;
   }

   private Double toDouble(Object value) {
      double[] result = new double[]{0.0D};
      // Any value is converted by its toString text, so a non-numeric object whose text parses as
      // a number still counts here.
      boolean canParse = value != null && DoubleParser.tryParse(value.toString(), result);
      return canParse ? result[0] : null;
   }

   private boolean compareBooleanOrNumber(Object firstValue, Object secondValue, Double secondNumber, Double firstNumber, double[] resultHolder) {
      Boolean firstNumberBool = Iterables.cast(firstValue, Boolean.class);
      Boolean secondNumberBool = Iterables.cast(secondValue, Boolean.class);
      boolean firstPresent = firstNumberBool != null;
      boolean secondPresent = secondNumberBool != null;
      // There are three cases: two booleans, the first boolean with the second number, and the
      // second boolean with the first number. Numbers here are only those produced by the Double
      // casts in compareAsNumbers.
      if (firstPresent & secondPresent) {
         resultHolder[0] = this.compareBooleans(firstNumberBool, secondNumberBool);
         return true;
      } else {
         firstPresent = firstNumberBool != null;
         secondPresent = secondNumber != null;
         if (firstPresent & secondPresent) {
            resultHolder[0] = this.compareNumbers(this.toNumber(firstNumberBool), secondNumber);
            return true;
         } else {
            firstPresent = secondNumberBool != null;
            secondPresent = firstNumber != null;
            if (firstPresent & secondPresent) {
               resultHolder[0] = this.compareNumbers(this.toNumber(secondNumberBool), firstNumber);
               return true;
            } else {
               resultHolder[0] = 0.0D;
               return false;
            }
         }
      }
   }

   private boolean compareAsDoubles(Object firstValue, Object secondValue, double[] resultHolder) {
      Double firstNumber = this.toDouble(firstValue);
      Double secondNumber = this.toDouble(secondValue);
      boolean firstPresent = firstNumber != null;
      boolean secondPresent = secondNumber != null;
      if (firstPresent & secondPresent) {
         // The parsed Double values go back into compareOperands, so the comparison starts over
         // with numeric operands.
         resultHolder[0] = this.compareOperands(firstNumber, secondNumber);
         return true;
      } else {
         resultHolder[0] = 0.0D;
         return false;
      }
   }

   private boolean compareAsNumbers(Object firstValue, Object secondValue, Double[] firstNumberHolder, Double[] secondNumberHolder, double[] resultHolder) {
      firstNumberHolder[0] = Iterables.cast(firstValue, Double.class);
      secondNumberHolder[0] = Iterables.cast(secondValue, Double.class);
      boolean firstPresent = firstNumberHolder[0] != null;
      boolean secondPresent = secondNumberHolder[0] != null;
      if (firstPresent & secondPresent) {
         resultHolder[0] = this.compareNumbers(firstNumberHolder[0], secondNumberHolder[0]);
         return true;
      } else {
         resultHolder[0] = 0.0D;
         return false;
      }
   }

   private boolean compareAsDecimals(Object firstValue, Object secondValue, double[] resultHolder) {
      DateTime firstDecimals = Iterables.cast(firstValue, DateTime.class);
      DateTime secondDecimals = Iterables.cast(secondValue, DateTime.class);
      boolean firstPresent = firstDecimals != null;
      boolean secondPresent = secondDecimals != null;
      if (firstPresent & secondPresent) {
         // Both sides are normalized before comparing, so values that differ only in what
         // normalization removes compare as equal.
         resultHolder[0] = this.compareDecimals(firstDecimals.normalized(), secondDecimals.normalized());
         return true;
      } else {
         resultHolder[0] = 0.0D;
         return false;
      }
   }

   private boolean compareAsStrings(Object firstValue, Object secondValue, double[] resultHolder) {
      String firstString = Iterables.cast(firstValue, String.class);
      String secondString = Iterables.cast(secondValue, String.class);
      // Both operands must be strings; a string paired with any other type reaches no
      // interpretation.
      if (firstString != null && secondString != null) {
         resultHolder[0] = this.compareStrings(firstString, secondString);
         return true;
      } else {
         resultHolder[0] = 0.0D;
         return false;
      }
   }

   private boolean compareAsParsedDecimals(Object firstValue, Object secondValue, double[] resultHolder) {
      // This is reached only after the double parse failed for at least one operand, so numeric
      // text is never compared as a date here.
      DateTime firstDecimal = this.toDecimal(firstValue);
      DateTime secondDecimal = this.toDecimal(secondValue);
      boolean firstPresent = firstDecimal != null;
      boolean secondPresent = secondDecimal != null;
      if (firstPresent & secondPresent) {
         resultHolder[0] = this.compareDecimals(firstDecimal.normalized(), secondDecimal.normalized());
         return true;
      } else {
         resultHolder[0] = 0.0D;
         return false;
      }
   }
}
