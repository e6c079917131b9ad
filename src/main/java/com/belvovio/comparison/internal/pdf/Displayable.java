/*
 * Redeclares toString; since every class inherits one, implementers need not override it.
 */
package com.belvovio.comparison.internal.pdf;

public interface Displayable {
    @Override
    String toString();
}
