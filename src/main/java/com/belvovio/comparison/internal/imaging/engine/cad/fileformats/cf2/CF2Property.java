package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// Basic class of standard or optional order properties
/// </summary>
public abstract class CF2Property
{
    /// <summary>
    /// Gets the containt.
    /// </summary>
    /// <value>
    /// The containt.
    /// </value>
    public final String getContaint()
    {
        return this.containt;
    }
    public final void setContaint(String value)
    {
        // The content is stored as given. Null is accepted.
        this.containt = value;
    }

    /// <summary>
    /// inscription properties
    /// </summary>
    public String containt;

    /// <summary>
    /// Initializes a new instance of the <see cref="CF2Property"/> class.
    /// </summary>
    /// <param name="containt">content of class</param>
    public CF2Property(String containt)
    {
        // Both the standard and custom property kinds pass their content through this constructor.
        this.containt = containt;
    }

}
