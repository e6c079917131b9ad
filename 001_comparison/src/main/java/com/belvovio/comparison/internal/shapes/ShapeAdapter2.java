/*
 * Declares a package-private subclass of ShapeBase that adds no members.
 */
package com.belvovio.comparison.internal.shapes;

class ShapeAdapter2 extends ShapeBase {
}
