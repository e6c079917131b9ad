/*
 * Getter-only contract for row and column counts, merge state, a flag byte and scale.
 */
package com.belvovio.comparison.internal.css;

interface CellGeometry
{
	int getRowCount();
	
	int getColumnCount();
	
	boolean isMerged();
	
	byte getFlags();
	
	float getScale();
}
