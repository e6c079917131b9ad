package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// general element for graphic objects of the main section (basis)
/// </summary>
public abstract class CF2GeometryElement extends CF2DrawnElement
{
    /// <summary>
    /// Gets the line thickness.
    /// </summary>
    /// <value>
    /// The line thickness.
    /// </value>
    public final int getLineThickness()
    {
        return this.lineThickness;
    }
    /// <summary>
    /// Sets the line thickness.
    /// </summary>
    /// <value>
    /// The line thickness value.
    /// </value>
    public final void setLineThickness(int value)
    {
        // Stored as given with no range check, so zero or negative thickness passes through.
        this.lineThickness = value;
    }

    /// <summary>
    /// Gets the type of the line.
    /// </summary>
    /// <value>
    /// The type of the line.
    /// </value>
    public final int getLineType()
    {
        return this.lineType;
    }
    /// <summary>
    /// Sets the type of the line.
    /// </summary>
    /// <value>
    /// The type of the line value.
    /// </value>
    public final void setLineType(int value)
    {
        // Stored unchecked. The codes share values with CF2LineTypes, for example Cutting = 1 and
        // Perforator = 99, and the same ints key CF2Image.lineTypeColors.
        this.lineType = value;
    }

    /// <summary>
    /// Gets the type of the addition line.
    /// </summary>
    /// <value>
    /// The type of the addition line.
    /// </value>
    public final int getAdditionLineType()
    {
        return this.additionLineType;
    }
    /// <summary>
    /// Sets the type of the addition line.
    /// </summary>
    /// <value>
    /// The type of the addition line value.
    /// </value>
    public final void setAdditionLineType(int value)
    {
        // Kept apart from lineType and likewise stored without checks.
        this.additionLineType = value;
    }

    /// <summary>
    /// line thickness
    /// </summary>
    public int lineThickness;

    /// <summary>
    /// line type
    /// </summary>
    public int lineType;

    /// <summary>
    /// line type for addition
    /// </summary>
    public int additionLineType;
}
