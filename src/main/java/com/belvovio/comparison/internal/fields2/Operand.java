/*
 * Mutable description of one operand: type and unit start null, precision starts at 2 and offset
 * at 0, and each field changes only through its setter.
 */
package com.belvovio.comparison.internal.fields2;

final class Operand {
   private String type;
   private int precision = 2;
   private String unit;
   private int offset = 0;

   final String getType() {
      return this.type;
   }

   final void setType(String type) {
      this.type = type;
   }

   final int getPrecision() {
      return this.precision;
   }

   final void setPrecision(int precision) {
      this.precision = precision;
   }

   final String getUnit() {
      return this.unit;
   }

   final void setUnit(String unit) {
      this.unit = unit;
   }

   final int getOffset() {
      return this.offset;
   }

   final void setOffset(int offset) {
      this.offset = offset;
   }
}
