package com.belvovio.comparison.internal.core.lib.pafdec700;

import com.belvovio.comparison.internal.core.lib.shapes.model.Element;

/**
 * Implementations report the names they handle; accepts takes any object, while visit takes only
 * an Element.
 */
public interface ElementVisitor
{
	/**
	 * @return The names handled by this visitor.
	 */
	String[] getNames();

	/**
	 * Indicates whether this visitor accepts the object.
	 * 
	 * @param element The object to check.
	 * 
	 * @return The result.
	 */
	boolean accepts(Object element);

	/**
	 * Visits the element.
	 * 
	 * @param element The element to visit.
	 */
	void visit(Element element);

}
