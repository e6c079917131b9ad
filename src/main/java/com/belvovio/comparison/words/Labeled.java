/*
 * Single-method contract for objects that expose a text label.
 */
package com.belvovio.comparison.words;

public interface Labeled {
    String getLabel();
}
