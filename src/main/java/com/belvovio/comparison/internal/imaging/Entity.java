/*
 * Empty type that EntityHandle implements and that generic containers and layouts bound their
 * parameters by.
 */
package com.belvovio.comparison.internal.imaging;

public interface Entity {
}
