package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// Optional order property type
/// </summary>
public class CF2PropertyCustom extends CF2Property
{
    /// <summary>
    /// Gets the name.
    /// </summary>
    /// <value>
    /// The name.
    /// </value>
    public final String getName()
    {
        return this.name;
    }
    public final void setName(String value)
    {
        // The name is stored unchecked and may be null.
        this.name = value;
    }

    /// <summary>
    /// the name of the property
    /// </summary>
    String name;

    /**
     * Initializes a new instance of the <see cref="CF2PropertyCustom"/> class.
     * @param name The name.
     * @param containt The containt.
     */
    public CF2PropertyCustom(String name, String containt)
	{
		// Java requires the super call to come first, so the content is set before the name.
		super(containt);
		this.name = name;
	}
}
