package com.belvovio.comparison.internal.watermark.encoding;

/**
 * Watermark value type
 */
public enum ValueKind
{
	/**
	 * Numeric value
	 */
	NUMERIC,

	/**
	 * Movement value
	 */
	MOVEMENT,
}
