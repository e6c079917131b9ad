/*
 * Exception for a lookup whose key is absent, built on SystemException. Each constructor sets only
 * the message, and an optional cause, through the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

/**
 * Exception thrown when key is not found in the dictionary.
 *
 */
@aX
public class KeyNotFoundException extends SystemException {

  /**
   * With no arguments, a fixed default message about the missing key is used.
   */
  public KeyNotFoundException() {
    super("The given key was not present in the dictionary.");
  }

  public KeyNotFoundException(String message) {
    super(message);
  }

  public KeyNotFoundException(String message, Throwable innerException) {
    super(message, innerException);
  }

}
