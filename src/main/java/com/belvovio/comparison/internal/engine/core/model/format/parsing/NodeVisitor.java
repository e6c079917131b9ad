/*
 * Declares the NodeVisitor interface; it defines no methods or constants.
 */
package com.belvovio.comparison.internal.engine.core.model.format.parsing;

public interface NodeVisitor {
}
