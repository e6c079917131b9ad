/*
 * Interface that extends Cell and adds no members.
 */
package com.belvovio.comparison.internal.imaging;

public interface MarkerD extends Cell {
}
