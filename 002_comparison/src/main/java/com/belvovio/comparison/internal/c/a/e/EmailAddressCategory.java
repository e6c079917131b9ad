/*
 * Represents an email address category as a value plus an optional description, with six shared
 * predefined instances reachable through static getters. The display text is fixed at construction
 * and drives toString, hashing and equality. Two categories with the same text are therefore equal
 * even when they are distinct objects.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.vendor.email.internal.lang.TypeUtils;
import com.belvovio.comparison.internal.libs.vendor.email.internal.util.StringHelper;

public class EmailAddressCategory {
  /**
   * These constants must stay above the shared instances below, because static initializers run in
   * textual order. The constructor reads CUSTOM_VALUE, which would still be null if it were
   * declared later, and calling equals on it would then throw a NullPointerException.
   */
  public static final String HOME_VALUE = StringDecoders.get(new byte[] {});

  public static final String WORK_VALUE = StringDecoders.get(new byte[] {});

  public static final String CUSTOM_VALUE = StringDecoders.get(new byte[] {});

  public static final String EMAIL_1_VALUE = StringDecoders.get(new byte[] {});

  public static final String EMAIL_2_VALUE = StringDecoders.get(new byte[] {});

  public static final String EMAIL_3_VALUE = StringDecoders.get(new byte[] {});

  private static final EmailAddressCategory home = new EmailAddressCategory(HOME_VALUE, StringHelper.EMPTY);
  private static final EmailAddressCategory work = new EmailAddressCategory(WORK_VALUE, StringHelper.EMPTY);
  private static final EmailAddressCategory custom = new EmailAddressCategory(CUSTOM_VALUE, StringHelper.EMPTY);
  private static final EmailAddressCategory email1 = new EmailAddressCategory(EMAIL_1_VALUE, StringHelper.EMPTY);
  private static final EmailAddressCategory email2 = new EmailAddressCategory(EMAIL_2_VALUE, StringHelper.EMPTY);
  private static final EmailAddressCategory email3 = new EmailAddressCategory(EMAIL_3_VALUE, StringHelper.EMPTY);

  public static EmailAddressCategory getHome() { return home; }
  public static EmailAddressCategory getWork() { return work; }
  public static EmailAddressCategory getCustom() { return custom; }
  public static EmailAddressCategory getEmail1() { return email1; }
  public static EmailAddressCategory getEmail2() { return email2; }
  public static EmailAddressCategory getEmail3() { return email3; }

  private final String value;

  public final String getValue() {
    return value;
  }

  private final String description;
  private final int hash;
  private final String text;

  /**
   * The text is the value alone, except for the custom category with a non-empty description,
   * where value and description are formatted together. A null value never matches CUSTOM_VALUE,
   * so text ends up null and text.hashCode() throws a NullPointerException.
   */
  EmailAddressCategory(String value, String description) {
    this.value = value;
    this.description = description;

    if (!CUSTOM_VALUE.equals(value)) {
      this.text = value;
    } else {
      this.text = StringHelper.isEmpty(description) ? value
              : StringHelper.format(StringDecoders.get(new byte[] {}),
                      new Object[] { CUSTOM_VALUE, description });
    }

    // The hash is computed only once, which holds because text is final and never changes
    // afterwards.
    this.hash = this.text.hashCode();
  }

  @Override
  public String toString() {
    return text;
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Two categories match whenever their display texts match, whether they are the shared
    // instances or were built separately with the same value and description.
    return TypeUtils.isInstanceOf(obj, EmailAddressCategory.class) && StringHelper.equal(toString(), obj.toString());
  }

  public boolean equals(EmailAddressCategory other) {
    if (other == null) {
      return false;
    }
    return StringHelper.equal(toString(), other.toString());
  }

  /**
   * Two nulls are equal, a null and a non-null are not, and two non-nulls compare by their display
   * text through equals.
   */
  public static boolean op_Equality(EmailAddressCategory objA, EmailAddressCategory objB) {
    if (objA == null && objB == null) {
      return true;
    }

    return objA != null && objB != null ? objA.equals(objB) : false;
  }

}
