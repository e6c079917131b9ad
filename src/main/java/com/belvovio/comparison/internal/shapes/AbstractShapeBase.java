/*
 * Empty abstract base class that adds no state or behaviour.
 */
package com.belvovio.comparison.internal.shapes;

abstract class AbstractShapeBase {
}
