/*
 * Gives implementers a single getter for their truetype FontTable.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

/**
 * Holds truetype font data.
 */
public interface FontFileHolder
{
	FontTable getFontTable();
}
