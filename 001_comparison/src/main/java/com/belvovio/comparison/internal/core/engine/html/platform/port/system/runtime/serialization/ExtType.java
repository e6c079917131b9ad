/*
 * Value type for one named entry: a name, its TypeInfo and a value. LayoutItem builds these in add
 * and stores separate copies in its lookup dictionary and in its ordered list. Equality compares
 * all three fields with DomUtils.equals, and hashCode combines the same three fields, so equal
 * entries hash alike.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.runtime.serialization;

import com.belvovio.comparison.internal.core.engine.html.platform.port.helpers.ValueObject;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.platform.port.system.TypeInfo;

public class ExtType extends ValueObject {
   private String name;
   private TypeInfo type;
   private Object value;

   public ExtType() {
   }

   public String getName() {
      return this.name;
   }

   public TypeInfo getTypeInfo() {
      return this.type;
   }

   public Object getValue() {
      return this.value;
   }

   /**
    * Package-private, so only code in this package creates populated entries; the public
    * no-argument constructor leaves all three fields null.
    */
   ExtType(String name, TypeInfo type, Object value) {
      this.name = name;
      this.type = type;
      this.value = value;
   }

   /**
    * Shallow overwrite: the name, type and value references are shared with the target.
    */
   public void copyTo(ExtType other) {
      other.name = this.name;
      other.type = this.type;
      other.value = this.value;
   }

   public ExtType copy() {
      ExtType result = new ExtType();
      this.copyTo(result);
      return result;
   }

   @Override
   public Object clone() {
      return this.copy();
   }

   private boolean equalsEntry(ExtType other) {
      return DomUtils.equals(other.name, this.name) && DomUtils.equals(other.type, this.type) && DomUtils.equals(other.value, this.value);
   }

   @Override
   public boolean equals(Object obj) {
      assert obj != null;

      if(DomUtils.referenceEquals((Object)null, obj)) {
         return false;
      } else if(DomUtils.referenceEquals(this, obj)) {
         return true;
      } else if(!(obj instanceof ExtType)) {
         return false;
      } else {
         return this.equalsEntry((ExtType)obj);
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier hash with null mapped to 0; for example, a null name, a null type
      // and a value hashing to 5 give 31*(31*0+0)+5 = 5.
      int hash = this.name != null?this.name.hashCode():0;
      hash = 31 * hash + (this.type != null?this.type.hashCode():0);
      hash = 31 * hash + (this.value != null?this.value.hashCode():0);
      return hash;
   }

   @Override
   public Object Clone() {
      return this.copy();
   }
}
