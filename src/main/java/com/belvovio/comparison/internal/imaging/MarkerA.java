/*
 * Interface with no members and no supertype.
 */
package com.belvovio.comparison.internal.imaging;

public interface MarkerA {
}
