/*
 * Models an email address that, beyond the base address, carries a preferred flag, a category and
 * a routing type. Equality compares the formatted text built from the category and the base text,
 * while hashing and ordering use the address alone.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.libs.vendor.email.internal.lang.TypeUtils;
import com.belvovio.comparison.internal.libs.vendor.email.internal.util.StringHelper;

public class EmailAddress extends MailAddress implements Comparable<EmailAddress> {
  public EmailAddress() {
  }

  public EmailAddress(String address) {
    super(address);
  }

  EmailAddress(String address, String displayName) {
    super(address, displayName, true);
  }

  private boolean prefered;

  public final boolean getPrefered() {
    return prefered;
  }

  public final void setPrefered(boolean value) {
    prefered = value;
  }

  private EmailAddressCategory category;

  public final EmailAddressCategory getCategory() {
    return category;
  }

  public final void setCategory(EmailAddressCategory value) {
    category = value;
  }

  private String routingType;

  public final String getRoutingType() {
    return routingType;
  }

  public final void setRoutingType(String value) {
    routingType = value;
  }

  @Override
  public String toString() {
    // The category is formatted together with the base text, and equals compares this result, so
    // the category takes part in equality.
    String address = super.toString();
    return StringHelper.format(
            StringDecoders.get(new byte[] {}), new Object[] { getCategory(), address });
  }

  @Override
  public int hashCode() {
    // Uses the hash of the address string, falling back to the inherited hash when the address is
    // null.
    return getAddress() == null ? super.hashCode() : getAddress().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!TypeUtils.isInstanceOf(obj, EmailAddress.class)) {
      return false;
    }
    return this.equals((EmailAddress) obj);
  }

  public final boolean equals(EmailAddress obj) {
    if (obj == null) {
      return false;
    }
    return StringHelper.equal(toString(), obj.toString());
  }

  @Override
  public int compareTo(EmailAddress obj) {
    if (obj == null) {
      return 1;
    }
    return StringHelper.compare(getAddress(), obj.getAddress(), (short) 3);
  }
}
