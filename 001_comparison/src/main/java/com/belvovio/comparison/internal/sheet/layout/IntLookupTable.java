package com.belvovio.comparison.internal.sheet.layout;

/**
 * Implements a lookup table backed by arrays.
 */
 class IntLookupTable implements LookupTable
{
    /**
     * Initializes the table from the source arrays.
     * 
     * @param length The length
     * @param left The left values
     * @param right The right values
     */
    public IntLookupTable (int length, int[] left, int[] right)
    {
        // The count is kept apart from the array lengths, and the arrays may be shorter than it.
        this.count = length;
        primaryValues = left;
        secondaryValues = right;
    }
    
    /**
     * Gets the number of entries in the table.
     * 
     * @return The number of entries in the table
     */
    @Override
    public int count ()
    {
        return count;
    }
    
    /**
     * Gets the primary lookup value at the given index.
     * 
     * @param index The zero-based index
     * @return The primary lookup value at the given index
     */
    @Override
    public int primary (int index)
    {
        // An index past the end returns the last element, so a short array repeats its final
        // value. An empty array or a negative index throws.
        if (index < primaryValues.length)
            return primaryValues[index];
        
        else
            return primaryValues[primaryValues.length - 1];
    }
    
    /**
     * Gets the secondary lookup value at the given index.
     * 
     * @param index The zero-based index
     * @return The secondary lookup value at the given index
     */
    @Override
    public int secondary (int index)
    {
        // Clamped the same way as primary.
        if (index < secondaryValues.length)
            return secondaryValues[index];
        
        else
            return secondaryValues[secondaryValues.length - 1];
    }
    
    /// <summary>
    /// 	The count
    /// </summary>
    private final int count;
    /// <summary>
    /// 	The primary values
    /// </summary>
    private final int [] primaryValues;
    /// <summary>
    /// 	The secondary values
    /// </summary>
    private final int [] secondaryValues;
}
