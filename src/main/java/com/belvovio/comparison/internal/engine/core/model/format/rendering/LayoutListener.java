/*
 * Declares the LayoutListener interface, which has no methods to implement.
 */
package com.belvovio.comparison.internal.engine.core.model.format.rendering;

public interface LayoutListener {
}
