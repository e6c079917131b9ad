package com.belvovio.comparison.words.contracts;

import com.belvovio.comparison.words.contracts.nodes.IComparisonCell;

/**
 *  Looks up a comparison cell by an integer key.
 */
public interface CellLookup
{
	/**
	 * The parameter is named hashCode; which value it must match is up to the implementation.
	 */
	IComparisonCell getCell(int hashCode) throws Exception;
}
