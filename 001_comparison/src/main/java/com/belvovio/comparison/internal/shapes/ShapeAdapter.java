/*
 * Package-private ShapeNode subclass that adds no members of its own.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeAdapter extends ShapeNode
{
}
