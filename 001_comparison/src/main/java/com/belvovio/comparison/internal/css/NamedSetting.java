/*
 * Mutable named setting that stores a key derived from its name, plus an enabled flag, and
 * compares by value over all three fields. setName is the only writer of name and key, so the two
 * stay in step. copy returns a shallow field-by-field clone.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter;
import com.belvovio.comparison.internal.crypto.internal.StringCompareMode;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

class NamedSetting implements Cloneable {
   private String name;
   private String key;
   private boolean enabled = true;

   final NamedSetting copy() {
      return (NamedSetting)this.memberwiseClone();
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!TypeCast.sameType(this, obj)) {
         return false;
      } else {
         NamedSetting other = (NamedSetting)obj;
         // Keys match when they are the same reference, including both null, or ordinally equal
         // strings; a null key never matches a non-null one. Names are then checked the same way,
         // and finally the enabled flags.
         if (!TypeCast.referenceEquals(this.key, other.key) && (this.key == null || !StringFormatter.stringEquals(this.key, other.key, StringCompareMode.ORDINAL))) {
            return false;
         } else {
            return !TypeCast.referenceEquals(this.name, other.name) && (this.name == null || !StringFormatter.stringEquals(this.name, other.name, StringCompareMode.ORDINAL))
               ? false
               : this.enabled == other.enabled;
         }
      }
   }

   @Override
   public int hashCode() {
      // XORs the hashes of key, name and enabled, and null fields add nothing, so objects equal
      // under equals hash alike. If normalize returns a string equal to the name, the key and name
      // hashes cancel and only the flag's hash remains.
      int hash = 0;
      if (this.key != null) {
         hash ^= this.key.hashCode();
      }

      if (this.name != null) {
         hash ^= this.name.hashCode();
      }

      return hash ^ NumberFormatter.hashOf(this.enabled);
   }

   final String getKey() {
      return this.key;
   }

   final void setName(String name) {
      // The key is recomputed through NameNormalizer on every call, so name and key are always
      // assigned together.
      this.name = name;
      this.key = NameNormalizer.normalize(name);
   }

   final boolean isEnabled() {
      return this.enabled;
   }

   final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   final String getName() {
      return this.name;
   }

   /**
    * Because the class implements Cloneable, Object.clone does not throw here; the checked
    * exception is only wrapped as IllegalStateException.
    */
   private Object memberwiseClone() {
      try {
         return this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
