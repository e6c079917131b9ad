/*
 * An object that can provide the Visitor meant to process it.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.visitors;

public interface Visitable {
    Visitor getVisitor();
}
