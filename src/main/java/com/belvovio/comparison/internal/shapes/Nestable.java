/*
 * An object that reports its parent, so chains can be walked upward.
 */
package com.belvovio.comparison.internal.shapes;

interface Nestable
{
	Nestable getParent();
}
