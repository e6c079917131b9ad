package com.belvovio.comparison.internal.binary.records;

/// <summary>
/// This class adapts current Shape and count source to fit cells count required for calculation.
/// </summary>
class CountAdapter {
    /**
     * Row, column and depth counts come from the shape; only the extra count comes from
     * countSource.
     */
    private ShapeContext shapeSource;
    private CountSource countSource;

    /// <summary>
    /// Initializes a new instance of the <see cref='CountAdapter'/> class.
    /// </summary>
    /// <param name="shapeSource" type="ShapeContext">
    /// <para>
    /// The requester Shape.
    /// </para>
    /// </param>
    /// <param name="countSource" type="CountSource">
    /// <para>
    /// The count source.
    /// </para>
    /// </param>
    public CountAdapter(ShapeContext shapeSource, CountSource countSource) {
        this.shapeSource = shapeSource;
        // A null countSource leaves the field null, and getExtraCount then throws
        // NullPointerException.
        if (countSource != null) {
            this.countSource = countSource;
        }
    }

    int getColumnCount() {
        return this.shapeSource.getCountInfo().getColumnCount();
    }

    int getRowCount() {
        return this.shapeSource.getCountInfo().getRowCount();
    }

    int getDepthCount() {
        return this.shapeSource.getCountInfo().getDepthCount();
    }

    int getExtraCount() {
        return this.countSource.getValue();
    }
}
