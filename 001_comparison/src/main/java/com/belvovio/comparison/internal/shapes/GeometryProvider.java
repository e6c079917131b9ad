/*
 * Declares one method that returns a BoundsProvider; implementers choose the instance.
 */
package com.belvovio.comparison.internal.shapes;

interface GeometryProvider {
    BoundsProvider getBoundsProvider();
}
