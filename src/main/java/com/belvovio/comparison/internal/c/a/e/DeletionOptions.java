/*
 * Holds one private int field, value, that starts at zero.
 */
package com.belvovio.comparison.internal.c.a.e;

public class DeletionOptions {
  private int value = 0;

}
