package com.belvovio.comparison.internal.common.imaging.shapes.core.visitor;

/**
 * A generic visitor interface that defines the functionality of a visitor.
 */
public interface Visitor
{

/**
 * Visits the given node.

 @param n
 A {@code Visitable} instance.
 */
	void accept(Visitable n);

}
