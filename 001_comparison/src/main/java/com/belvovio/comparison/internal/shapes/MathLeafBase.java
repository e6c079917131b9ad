/*
 * Empty IMathLeaf implementation with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.shapes;

public class MathLeafBase implements IMathLeaf {
}
