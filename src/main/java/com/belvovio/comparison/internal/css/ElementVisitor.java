/*
 * Visitor contract with a single visit method for ChartNode elements.
 */
package com.belvovio.comparison.internal.css;

interface ElementVisitor {
    void visit(ChartNode node) throws Exception;
}
