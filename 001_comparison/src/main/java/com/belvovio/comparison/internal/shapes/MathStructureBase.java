/*
 * Empty IMathStructure implementation with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.shapes;

public class MathStructureBase implements IMathStructure {
}
