/*
 * Four anchor constants, with ordinals following declaration order from AnglePoint.
 */
package com.belvovio.comparison.internal.geometry.records;

public enum AnchorPoint
{
	AnglePoint,
	CenterPoint,
	StartPoint,
	EndPoint
}
