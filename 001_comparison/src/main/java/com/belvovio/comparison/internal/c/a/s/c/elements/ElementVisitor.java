/*
 * A callback type with one visit method for NamespaceDeclarations elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ElementVisitor {
    void visit(NamespaceDeclarations element);
}
