/*
 * Adds a read-only radius to the GeometryBase contract.
 */
package com.belvovio.comparison.internal.shapes;

public interface RadiusProvider extends GeometryBase
{
	double getRadius();
}
