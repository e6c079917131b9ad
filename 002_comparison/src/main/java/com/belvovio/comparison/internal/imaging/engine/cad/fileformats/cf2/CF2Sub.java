package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;

import java.util.List;

/// <summary>
/// Class to describe a subsection in the same format as the main section of the project
/// </summary>
public class CF2Sub
{
    /// <summary>
    /// Gets or sets the name.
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
        // The name is private and changes only through the constructor or this setter.
        this.name = value;
    }

    /// <summary>
    /// Gets the drawn elements.
    /// </summary>
    public final List<CF2DrawnElement> getDrawnElements()
    {
        return GenericList.toJava(drawnElementList());
    }
    public final GenericList<CF2DrawnElement> drawnElementList()
    {
        // Returns the live list. CF2Image.getStrings does not walk subsection elements.
        return this.drawnElementList;
    }

    /// <summary>
    /// Name of the subsection
    /// </summary>
    private String name;

    /// <summary>
    /// Elements of the subsection
    /// </summary>
    public GenericList<CF2DrawnElement> drawnElementList = new GenericList<CF2DrawnElement>();

    /// <summary>
    /// Initializes a new instance of the <see cref="CF2Sub"/> class.
    /// </summary>
    /// <param name="name">The name of the subsection.</param>
    public CF2Sub(String name)
    {
        // The name is stored unchecked. CF2Image keys subSections by string.
        this.name = name;
    }
}
