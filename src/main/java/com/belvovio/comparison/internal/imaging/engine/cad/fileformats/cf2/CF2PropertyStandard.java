package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// Standard order property type
/// </summary>
/// <seealso cref="CF2Property" />
public class CF2PropertyStandard extends CF2Property
{
    /**
     * Position in the standard name string of the Order section. It is not range-checked.
     */
    public final int getIndexName()
    {
        return this.indexName;
    }
    public final void setIndexName(int value)
    {
        this.indexName = value;
    }

    /// <summary>
    /// Position in the standard name string in the "Orders" section
    /// </summary>
    public int indexName;

    /**
     * Initializes a new instance of the <see cref="CF2PropertyStandard"/> class.
     * @param indexName Name of the index.
     * @param containt The containt.
     */
    public CF2PropertyStandard(int indexName, String containt)
	{
		// Content goes to the base class first, then the index is assigned.
		super(containt);
		this.indexName = indexName;
	}
}
