/*
 * Wraps a fixed-size array of CoefficientBlock entries that starts with every slot null and can be
 * replaced whole through setHuffmanTables.
 */
package com.belvovio.comparison.internal.jpeg;

public class HuffmanTableSet
{
	private CoefficientBlock[] huffmanTables;

	/**
	 * Instantiates new Huffman Table Set.
	 */
	public HuffmanTableSet(int count)
	{
		huffmanTables = new CoefficientBlock[count];
	}

	public CoefficientBlock[] getHuffmanTables()
	{
		return huffmanTables;
	}

	public void setHuffmanTables(CoefficientBlock[] value)
	{
		huffmanTables = value;
	}
}
