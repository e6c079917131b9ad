/*
 * Empty IMathNode implementation with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.shapes;

public class MathNodeBase implements IMathNode {
}
