/*
 * Provides one shared, package-visible instance of an otherwise empty SlideElement2 subclass.
 */
package com.belvovio.comparison.internal.shapes;

public class EmptyHolder3 extends SlideElement2
	
{
	/**
	 Shared instance.
	 */
	final static EmptyHolder3 INSTANCE = new EmptyHolder3();

	
}
