/*
 * A nestable object that also reports a long version number.
 */
package com.belvovio.comparison.internal.shapes;

interface Versioned extends Nestable
{
	long getVersion();
}
