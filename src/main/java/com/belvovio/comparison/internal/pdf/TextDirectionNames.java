/*
 * Holds a private static KeyIndex built from the names "L2R" and "R2L".
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class TextDirectionNames
{
private static final KeyIndex DirectionNames = new KeyIndex(
		"L2R",
		"R2L"
);
}
