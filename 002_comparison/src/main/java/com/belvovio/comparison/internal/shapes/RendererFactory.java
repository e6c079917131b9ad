/*
 * Creates a BaseEffect on demand. AlphaFilter returns one bound to a parent.
 */
package com.belvovio.comparison.internal.shapes;

interface RendererFactory
{
	BaseEffect create();
}
