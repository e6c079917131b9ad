/*
 * Single-method contract that reports whether something is currently enabled.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public interface EnabledCheck {
      boolean isEnabled();
}
