package com.belvovio.comparison.internal.common.imaging.shapes.core.visitor;

/**
 * An interface that a class should implement to be used by a visitor class.
 */
public interface Visitable
{

/**
 * Create visitor for node.

 @return
 Returns a {@code Visitor} instance.
 */
	Visitor createVisitor();

}
