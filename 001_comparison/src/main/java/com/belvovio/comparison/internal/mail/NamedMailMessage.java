/*
 * A MailMessage3 that creates a NamedComparisonField2 bound to itself at construction.
 */
package com.belvovio.comparison.internal.mail;

final public class NamedMailMessage extends MailMessage3 {
  @SuppressWarnings({ "unused" })
  private final NamedComparisonField2 namedField = new NamedComparisonField2(Jf.a(new byte[]{}), this);
}
