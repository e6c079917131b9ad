/*
 * Small value type holding an int state and an object value, compared by both fields and hashed by
 * state alone. Copies are made through copyTo, which overwrites both fields of the target. copy,
 * clone and Clone each return a fresh instance filled that way. The int constructor leaves value
 * null.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.helpers.ValueObject;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.ExposedType;

@ExposedType
public class CadFormatReader extends ValueObject {
   private int state;
   private Object value;

   public CadFormatReader() {
   }

   public CadFormatReader(int state) {
      this.state = state;
      this.value = null;
   }

   public Object getValue() {
      return this.value;
   }

   public int getState() {
      return this.state;
   }

   @Override
   public int hashCode() {
      // Hashing by state alone stays consistent with equals, since equal readers always share a
      // state; readers that differ only in value collide.
      return this.state;
   }

   /**
    * Field-by-field overwrite of an existing instance; the value reference is shared with the
    * target, not duplicated.
    */
   public void copyTo(CadFormatReader other) {
      other.state = this.state;
      other.value = this.value;
   }

   public CadFormatReader copy() {
      CadFormatReader result = new CadFormatReader();
      this.copyTo(result);
      return result;
   }

   @Override
   public Object clone() {
      return this.copy();
   }

   private boolean equalsReader(CadFormatReader other) {
      // State is compared first with ==, so the value comparison runs only when the states match.
      return other.state == this.state && DomUtils.equals(other.value, this.value);
   }

   @Override
   public boolean equals(Object obj) {
      assert obj != null;

      if(DomUtils.referenceEquals((Object)null, obj)) {
         return false;
      } else if(DomUtils.referenceEquals(this, obj)) {
         return true;
      } else if(!(obj instanceof CadFormatReader)) {
         return false;
      } else {
         return this.equalsReader((CadFormatReader)obj);
      }
   }

   @Override
   public Object Clone() {
      return this.copy();
   }
}
