/*
 * Named property holding its own copy of an AddressList. Equality, whether through equals,
 * isEqualTo or the static areEqual, compares only the value lists, while hashCode uses only the
 * name and toString formats the values with the name.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.vendor.formats.mail.runtime.helpers.BitMask;

abstract class PropertyBase {
  private com.belvovio.comparison.internal.enumsupport.AddressList values = new com.belvovio.comparison.internal.enumsupport.AddressList();

  public final com.belvovio.comparison.internal.enumsupport.AddressList getValues() {
    return values;
  }

  private final String name;

  /**
   * Copies source into this instance's own list instead of keeping a reference to it.
   */
  protected PropertyBase(com.belvovio.comparison.internal.enumsupport.AddressList source, String name) {
    source.copyTo(values);
    this.name = name;
  }

  /**
   * Two nulls count as equal and exactly one null as unequal; otherwise the value lists are
   * compared.
   */
  public static boolean areEqual(PropertyBase a, PropertyBase b) {
    PropertyBase ec0 = a;
    PropertyBase ec1 = b;
    if (ec0 == null && ec1 == null) {
      return true;
    }

    if (ec0 == null) {
      return false;
    }

    if (ec1 == null) {
      return false;
    }
    
      return com.belvovio.comparison.internal.enumsupport.AddressList.areEqual(a.values, b.values);
  }

  @Override
  public boolean equals(Object obj) {
    // Delegates to isEqualTo, which returns false when the cast result is null.
    return isEqualTo(BitMask.tryCast(obj, PropertyBase.class));
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  public boolean isEqualTo(PropertyBase other) {
    if (other == null) {
      return false;
    }

    return com.belvovio.comparison.internal.enumsupport.AddressList.areEqual(other.values, values);
  }

  @Override
  public String toString() {
    return values.toString(name);
  }
}
