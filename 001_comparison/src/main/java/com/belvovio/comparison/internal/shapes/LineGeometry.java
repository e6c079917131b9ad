/*
 * Declares read-only line data: origin and destination vectors, a ratio, a row count and flag
 * bits.
 */
package com.belvovio.comparison.internal.shapes;

public interface LineGeometry
{
	int getRowCount();
	byte getFlagBits();
	Vector2 getOrigin();
	Vector2 getDestination();
	float getRatio();
}
