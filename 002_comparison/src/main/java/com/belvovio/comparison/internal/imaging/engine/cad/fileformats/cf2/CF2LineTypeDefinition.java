package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;

import java.util.List;

/// <summary>
/// Basic structural class for line type definition
/// </summary>
public class CF2LineTypeDefinition
{
    /// <summary>
    /// Gets the index.
    /// </summary>
    /// <value>
    /// The index.
    /// </value>
    public final int getIndex()
    {
        return this.index;
    }
    public final void setIndex(int value)
    {
        // index and lineType are separate values, and neither setter checks ranges.
        this.index = value;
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
    public final void setLineType(int value)
    {
        this.lineType = value;
    }


    /// <summary>
    /// Gets the parameters.
    /// </summary>
    /// <value>
    /// The parameters.
    /// </value>
    public final List<Object> getParameters()
    {
        // Wraps the live parameters list for Java callers.
        return GenericList.toJava(parameterList());
    }
    public final GenericList<Object> parameterList()
    {
        // Returns the live list, so entries added here become part of this definition. It holds
        // mixed Object values.
        return this.parameters;
    }

    /// <summary>
    /// index of standard or independent type of event
    /// </summary>
    public int index;

    /// <summary>
    /// type of event
    /// </summary>
    public int lineType;

    /// <summary>
    /// list of additional event parameters
    /// </summary>
    public GenericList<Object> parameters = new GenericList<Object>();
}
